/*
 * Describes one route: start and end points, type, distance, time, a tip text, and lists of points
 * and steps. Package-private setters fill the fields from outside. customizeRoute instead builds
 * them from point arrays the caller supplies, marks the route as a bus line, and derives the steps
 * and distance. Getters read the fields back, and getArrayPoints may first fill the point lists
 * from the steps for a driving route that has none.
 */
package com.baidu.mapapi.search;

import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

/**
 * 用于表示一条路线
 */
public class MKRoute {
	/**
	 * 表示 未知路线
	 */
	public static final int ROUTE_TYPE_UNKNOW = 0;
	/**
	 * 表示 行车路线
	 */
	public static final int ROUTE_TYPE_DRIVING = 1;
	/**
	 * 表示 步行线路
	 */
	public static final int ROUTE_TYPE_WALKING = 2;
	/**
	 * 表示 公交线路
	 */
	public static final int ROUTE_TYPE_BUS_LINE = 3;
	/**
	 * Nested list with one inner list of points per segment; customizeRoute stores the given
	 * points here after dropping nulls.
	 */
	private ArrayList arrayPoints;
	private int distance;
	private GeoPoint end; // 终点
    private int index;
	private int routeType; // 路线类型（驾车、步行、公交）
	private ArrayList steps; // 路线步骤信息
	private GeoPoint start; // 起点
	private String tip; // 方案描述信息
	private int time; // 花费时间
	/**
	 * One list per segment of the values f.b returns for each point, kept parallel to arrayPoints.
	 */
	ArrayList segmentPoints;

	void setDistance(int distance) {
		this.distance = distance;
	}

	void setStart(GeoPoint pt) {
		this.start = pt;
	}

	/**
	 * 设置路线tips，去掉其中 '<' 与 '>' 之间的标记
	 */
	void setTip(String str) {
		// Skips every character from a '<' up to and including the next '>', so "a<b>c" becomes
		// "ac". A '<' with no closing '>' drops the rest of the string, and a lone '>' is dropped
		// too; str must not be null.
		StringBuilder sb = new StringBuilder();
		boolean flag = false;
		char[] charArray = str.toCharArray();
		for (int i = 0; i < charArray.length; i++) {
			if (charArray[i] == '<') {
				flag = true;
			} else if (charArray[i] == '>') {
				flag = false;
			} else if (!flag) {
				sb.append(charArray[i]);
			}
		}
		this.tip = sb.toString();
	}

	void setSteps(ArrayList list) {
		this.steps = list;
	}

    void setIndex(int idx) {
        this.index = idx;
    }
    
	void setEnd(GeoPoint pt) {
		this.end = pt;
	}

	void setArrayPoints(ArrayList list) {
		this.arrayPoints = list;
	}

	/**
	 * 设置路线类型(未知路线，行车路线，步行线路，公交线路)
	 */
	void setRouteType(int type) {
		this.routeType = type;
	}

	/**
	 * 添加自定义路线
	 */
	public void customizeRoute(GeoPoint start, GeoPoint end, GeoPoint[] points) {
		// Wraps the single point array as a one-segment route; if any argument is null, the route
		// is left unchanged.
		if (start == null || end == null || points == null) {
			return;
		}

		customizeRoute(start, end, new GeoPoint[][] { points });
	}
	
	/**
	 * 添加自定义路线
	 */
	public void customizeRoute(GeoPoint start, GeoPoint end,
			GeoPoint[][] array_points) {
		// Any null argument returns at once and leaves every field as it was.
		if (start == null || end == null || array_points == null) {
			return;
		}

		final GeoPoint pt_start = start;
		final GeoPoint pt_end = end;

		if (pt_start != null) {
			this.start = pt_start;
		}

		if (pt_end != null) {
			this.end = pt_end;
		}
		// Custom routes are always marked as bus lines, whatever the points are.
		this.routeType = MKRoute.ROUTE_TYPE_BUS_LINE;
		double totalDistance = 0;

		// last carries over between segments, so the gap from one segment's final point to the
		// next segment's first point is added to the distance.
		GeoPoint last = null;
		if (array_points != null && array_points.length > 0) {
			// mk原始数据
			this.arrayPoints = new ArrayList();
			// Null segments are skipped and null points removed, so all later loops index the
			// cleaned lists.
			for (int i = 0; i < array_points.length; i++) {
				GeoPoint[] route = array_points[i];
				if (route != null) {
					ArrayList array = new ArrayList();
					for (int j = 0; j < route.length; j++) {
						GeoPoint pt_one = route[j];
						if (pt_one != null) {
							array.add(pt_one);
						}
					}
					this.arrayPoints.add(array);
				}
			}

			// mk转化后数据
			this.segmentPoints = new ArrayList();
			this.steps = new ArrayList();

			for (int i = 0; i < arrayPoints.size(); i++) {
				ArrayList array = (ArrayList) arrayPoints.get(i);
				ArrayList gp_array = new ArrayList();
				MKStep step = new MKStep();

				for (int j = 0; j < array.size(); j++) {
					// Only the first segment, and only if it has more than one point, gets an
					// extra leading step built from its first point.
					if (i == 0 && j == 0 && array.size() > 1) {
						MKStep s = new MKStep();
						s.a((GeoPoint) array.get(j));
						// Each step is labelled with the step count at the moment it is built. For
						// example, segments [A,B] and [C] give steps "0" at A, "1" at B and "2" at
						// C, with distance d(A,B)+d(B,C).
						s.a(String.valueOf(steps.size()));
						steps.add(s);
					}
					gp_array.add(com.baidu.mapapi.utils.f.b((GeoPoint) array
							.get(j)));

					if (last != null) {
						totalDistance += DistanceUtil.getDistance(
								(GeoPoint) array.get(j), last);
					}
					// Each segment's step receives that segment's last point; an empty segment
					// still adds a step but passes it no point.
					if (j == array.size() - 1) {
						step.a((GeoPoint) array.get(j));
						step.a(String.valueOf(steps.size()));
					}
					last = (GeoPoint) array.get(j);
				}
				segmentPoints.add(gp_array);
				steps.add(step);
			}

			// The summed distance is truncated to whole units by the int cast.
			this.distance = (int) totalDistance;
		}
	}

	void setTime(int time) {
		this.time = time;
	}

	/**
	 * 获取本路线坐标
	 */
	public ArrayList getArrayPoints() {
		// 构造驾車数据
		if (arrayPoints.size() == 0 && this.routeType == ROUTE_TYPE_DRIVING) {
			// Only when arrayPoints is empty and the type is driving is each step's b() passed
			// with both point lists to c.a; otherwise the list is returned as is.
			for (MKStep step : (ArrayList<MKStep>) steps) {
				c.a(step.b(), this.arrayPoints,
						this.segmentPoints);
			}
		}
		return this.arrayPoints;
	}

	/**
	 * 获取本路线的总长度
	 */
	public int getDistance() {
		return this.distance;
	}

	/**
	 * 获取终点
	 */
	public GeoPoint getEnd() {
		return this.end;
	}

	/**
	 * 获取方案的索引
	 */
    public int getIndex(){
        return this.index;
    }
    
	/**
	 * 获取本路线的步骤数
	 */
	public int getNumSteps() {
		if (this.steps != null) {
			return this.steps.size();
		} else {
			return 0;
		}
	}

	/**
	 * 获取路线类型
	 */
	public int getRouteType() {
		return this.routeType;
	}

	/**
	 * 获取起点
	 */
	public GeoPoint getStart() {
		return this.start;
	}

	/**
	 * 获取本路线指定的steps
	 */
	public MKStep getStep(int index) {
		// Returns null for a null step list or for an index outside 0..size-1.
		if (this.steps != null && index >= 0
				&& index <= this.steps.size() - 1) {
			return (MKStep) this.steps.get(index);
		}
		return null;
	}

	/**
	 * 获取耗时
	 */
	public int getTime() {
		return this.time;
	}

	/**
	 * 获取路线tips
	 */
	public String getTip() {
		return this.tip;
	}
}
