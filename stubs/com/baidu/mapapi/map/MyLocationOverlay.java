/*
 * Stand-in for the map SDK's location overlay (com.baidu.mapapi.map.MyLocationOverlay); the stand-in
 * map view draws no overlay.
 */
package com.baidu.mapapi.map;

public class MyLocationOverlay {

    public MyLocationOverlay(MapView mapView) {
    }

    public void setData(LocationData data) {
    }
}
