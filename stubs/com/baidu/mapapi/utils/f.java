/*
 * Stand-in for the map SDK's coordinate conversion (com.baidu.mapapi.utils.f): b() projects a
 * geographic point to spherical Mercator metres, kept in a GeoPoint as (northing, easting).
 */
package com.baidu.mapapi.utils;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class f {

    private static final double EARTH_RADIUS = 6378137;

    private f() {
    }

    public static GeoPoint b(GeoPoint point) {
        double lat = Math.toRadians(point.getLatitudeE6() / 1E6);
        double lng = Math.toRadians(point.getLongitudeE6() / 1E6);
        double y = EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4 + lat / 2));
        return new GeoPoint((int) Math.round(y), (int) Math.round(EARTH_RADIUS * lng));
    }
}
