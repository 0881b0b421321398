/*
 * Stand-in for the map SDK's position of the location overlay (com.baidu.mapapi.map.LocationData).
 */
package com.baidu.mapapi.map;

public class LocationData {

    public double latitude;
    public double longitude;
}
