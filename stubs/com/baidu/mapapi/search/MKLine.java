/*
 * Stand-in for the map SDK's a transit line of a route plan (com.baidu.mapapi.search.MKLine); the search code only
 * holds it.
 */
package com.baidu.mapapi.search;

public class MKLine {
}
