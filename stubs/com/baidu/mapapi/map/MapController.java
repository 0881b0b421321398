/*
 * Stand-in for the map SDK's camera control (com.baidu.mapapi.map.MapController); the stand-in map
 * view draws no tiles, so zoom, clicks and centre change nothing on screen.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

    public void setZoom(int zoom) {
    }

    public void enableClick(boolean enable) {
    }

    public void setCenter(GeoPoint center) {
    }
}
