/*
 * Holds the outcome of a walking route search: start and end nodes, the address resolution result,
 * a taxi price and a list of plans. Package-private setters fill it; public getters read it.
 */
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKWalkingRouteResult {
	private MKRouteAddrResult addrResult;
	private MKPlanNode end; // 终点
	private ArrayList plans;
	private MKPlanNode start; // 起点
	/**
	 * Stored and returned as given; no conversion or range check is applied.
	 */
	private int taxiPrice; // 预计出租车价格

	void setTaxiPrice(int price) {
		this.taxiPrice = price;
	}

	void setStart(MKPlanNode pt) {
		this.start = pt;
	}

	void setAddrResult(MKRouteAddrResult addrResult) {
		this.addrResult = addrResult;
	}

	void setPlans(ArrayList plans) {
		this.plans = plans;
	}

	void setEnd(MKPlanNode pt) {
		this.end = pt;
	}

	/**
	 * 获取地址处理结果
	 */
	public MKRouteAddrResult getAddrResult() {
		return this.addrResult;
	}

	/**
	 * 获取结束点信息
	 */
	public MKPlanNode getEnd() {
		return this.end;
	}

	/**
	 * 获取总方案个数
	 */
	public int getNumPlan() {
		if (this.plans != null) {
			return this.plans.size();
		} else {
			return 0;
		}
	}

	/**
	 * 获取指定方案
	 */
	public MKRoutePlan getPlan(int index) {
		// Returns null when the plan list is null or the index falls outside 0..size-1.
		if (this.plans != null && index >= 0
				&& index <= this.plans.size() - 1) {
			return (MKRoutePlan) this.plans.get(index);
		}
		return null;
	}

	/**
	 * 获取起始点信息
	 */
	public MKPlanNode getStart() {
		return this.start;
	}

	/**
	 * 获取价格信息
	 */
	public int getTaxiPrice() {
		return this.taxiPrice;
	}
}
