/*
 * Stand-in for the map SDK's route step (com.baidu.mapapi.search.MKStep): a point and a data string,
 * which for a driving step holds its shape for c.a().
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKStep {

    private GeoPoint point;
    private String data;

    void a(GeoPoint point) {
        this.point = point;
    }

    void a(String data) {
        this.data = data;
    }

    String b() {
        return data;
    }
}
