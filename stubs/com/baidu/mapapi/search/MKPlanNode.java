/*
 * Stand-in for the map SDK's a route's start or end node (com.baidu.mapapi.search.MKPlanNode); the search code only
 * holds it.
 */
package com.baidu.mapapi.search;

public class MKPlanNode {
}
