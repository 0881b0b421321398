/*
 * Holds a waypoint's city, name and point, plus a package-visible flag that starts false.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKWpNode {

	boolean flag = false;
	public String city; //途经点所在城市
	public String name; //途经点名称
	public GeoPoint pt; //途经点坐标
	
}
