/*
 * Describes one transit plan: its text, its start and end points, distance, time, and lists of
 * lines and routes. Package-private setters fill most fields, while setLine is public. Counts
 * treat a null list as 0, and getLine returns null for any index it cannot serve.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class MKTransitRoutePlan  {
	private String content; // 交通方案内容
	private int distance;
	private GeoPoint end; // 终点

	private ArrayList lines; // 方案中的公交线路
	private ArrayList routes; // 包括一条路线所有的点、步骤

	private GeoPoint start; // 路线起始点
	private int time; // 路线耗时

	void setDistance(int dist) {
		this.distance = dist;
	}

	void setStart(GeoPoint pt) {
		this.start = pt;
	}

	void setContent(String content) {
		this.content = content;
	}

	void setRoutes(ArrayList route) {
		this.routes = route;
	}

	void setTime(int time) {
		this.time = time;
	}

	void setEnd(GeoPoint pt) {
		this.end = pt;
	}
	/**
	 * 获取交通方案内容
	 */
	public String getContent() {
		return this.content;
	}

	/**
	 * 获取路线距离
	 */
	public int getDistance() {
		return this.distance;
	}

	/**
	 * 获取路线终点
	 */
	public GeoPoint getEnd() {
		return this.end;
	}

	/**
	 * 获取指定线路
	 */
	public MKLine getLine(int index) {
		// An index outside 0..size-1, or a null list, yields null.
		if (this.lines != null && index >= 0 && index <= this.lines.size() - 1) {
			return (MKLine) this.lines.get(index);
		}
		return null;
	}

	/**
	 * 获取线路总数
	 */
	public int getNumLines() {
		if (this.lines != null) {
			return this.lines.size();
		} else {
			return 0;
		}
	}

	/**
	 * 获取路线总数
	 */
	public int getNumRoute() {
		if (this.routes != null) {
			return this.routes.size();
		} else {
			return 0;
		}
	}

	/**
	 * 获取指定路线
	 */
	public MKRoute getRoute(int index) {
		// Only a null list is checked here. An index outside 0..size-1 makes ArrayList.get throw
		// IndexOutOfBoundsException rather than return null as getLine does.
		if (this.routes != null) {
			return (MKRoute) this.routes.get(index);
		}
		return null;
	}

	/**
	 * 获取路线起点
	 */
	public GeoPoint getStart() {
		return this.start;
	}

	/**
	 * 获取路线耗时
	 */
	public int getTime() {
		return this.time;
	}

	/**
	 * Unlike the other setters this one is public, so code outside the package can replace the
	 * line list.
	 */
	public void setLine(ArrayList lines) {
		this.lines = lines;
	}

}
