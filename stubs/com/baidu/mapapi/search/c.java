/*
 * Stand-in for the map SDK's shape decoder (com.baidu.mapapi.search.c): a() reads a step's shape
 * "latE6,lngE6;latE6,lngE6;..." and adds its points, and their projection, as one segment to the
 * route's lists. Pairs that do not parse are skipped.
 */
package com.baidu.mapapi.search;

import com.baidu.mapapi.utils.f;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

final class c {

    private c() {
    }

    static void a(String shape, ArrayList points, ArrayList segments) {
        if (shape == null) {
            return;
        }
        ArrayList segment = new ArrayList();
        ArrayList projected = new ArrayList();
        for (String pair : shape.split(";")) {
            String[] latLng = pair.split(",");
            if (latLng.length != 2) {
                continue;
            }
            try {
                GeoPoint point = new GeoPoint(Integer.parseInt(latLng[0].trim()),
                        Integer.parseInt(latLng[1].trim()));
                segment.add(point);
                projected.add(f.b(point));
            } catch (NumberFormatException e) {
                // skipped
            }
        }
        if (!segment.isEmpty()) {
            points.add(segment);
            if (segments != null) {
                segments.add(projected);
            }
        }
    }
}
