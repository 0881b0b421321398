/*
 * Stand-in for the map SDK's distance helper (com.baidu.mapapi.utils.DistanceUtil): the great-circle
 * distance in metres between two points.
 */
package com.baidu.mapapi.utils;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class DistanceUtil {

    private static final double EARTH_RADIUS = 6371000;

    private DistanceUtil() {
    }

    public static double getDistance(GeoPoint from, GeoPoint to) {
        double lat1 = Math.toRadians(from.getLatitudeE6() / 1E6);
        double lat2 = Math.toRadians(to.getLatitudeE6() / 1E6);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians((to.getLongitudeE6() - from.getLongitudeE6()) / 1E6);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
