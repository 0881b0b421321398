/*
 * Holds the city and POI lists resolved from the start, end and waypoint addresses; all fields are
 * public and stay null until assigned.
 */
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKRouteAddrResult {
	/**
	 * 由地址得到的城市列表,终点
	 */
	public ArrayList mEndCityList;
	/**
	 * 由地址得到的POI,终点
	 */
	public ArrayList mEndPoiList;
	/**
	 * 由地址得到的城市列表,起点
	 */
	public ArrayList mStartCityList;
	/**
	 * 由地址得到的POI,起点
	 */
	public ArrayList mStartPoiList;
	/**
	 * 由地址得到的城市列表,途经点
	 */
	public ArrayList mWpCityList;
	/**
	 * 由地址得到的POI,途经点
	 */
	public ArrayList mWpPoiList;
}
