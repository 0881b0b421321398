/*
 * Groups routes with a total distance and time. Package-private setters fill these values and
 * public getters read them. The route count and lookup treat a null list as empty.
 */
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKRoutePlan {
	private int distance;
	private ArrayList routes; // 包括一条路线所有的点、步骤
	private int time; // 路线耗时

	void setDistance(int dist) {
		this.distance = dist;
	}

	void setRoutes(ArrayList route) {
		this.routes = route;
	}

	void setTime(int time) {
		this.time = time;
	}

	/**
	 * 获取总距离
	 */
	public int getDistance() {
		return this.distance;
	}

	/**
	 * 获取总路线条数
	 * 
	 * @return 总路线条数
	 */
	public int getNumRoutes() {
		if (this.routes != null) {
			return this.routes.size();
		} else {
			return 0;
		}
	}

	/**
	 * 获取指定路线
	 * 
	 * @return 获取指定的一条路线，失败返回null
	 */
	public MKRoute getRoute(int index) {
		// Returns null for a null list or for an index outside 0..size-1, so callers must check
		// the result.
		if (this.routes != null && index >= 0
				&& index <= this.routes.size() - 1) {
			return (MKRoute) this.routes.get(index);
		}
		return null;
	}

	/**
	 * 获取路线耗时
	 */
	public int getTime() {
		return this.time;
	}
}
