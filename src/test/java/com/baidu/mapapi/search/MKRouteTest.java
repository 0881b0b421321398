package com.baidu.mapapi.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;

public class MKRouteTest {

    @Test
    public void walkingResultHoldsRouteBuiltFromItsSegments() {
        GeoPoint a = new GeoPoint(39900000, 116400000);
        GeoPoint b = new GeoPoint(39910000, 116400000);
        GeoPoint c = new GeoPoint(39920000, 116400000);
        MKRoute route = new MKRoute();
        route.customizeRoute(a, c, new GeoPoint[][] {{a, b}, {c}});
        MKRoutePlan plan = new MKRoutePlan();
        plan.setRoutes(new ArrayList(Collections.singletonList(route)));
        MKWalkingRouteResult result = new MKWalkingRouteResult();
        result.setPlans(new ArrayList(Collections.singletonList(plan)));

        MKRoute got = result.getPlan(0).getRoute(0);
        assertEquals(MKRoute.ROUTE_TYPE_BUS_LINE, got.getRouteType());
        // a leading step, then one per segment
        assertEquals(3, got.getNumSteps());
        // two hundredths of a degree of latitude, the gap between the segments included
        assertEquals(2223, got.getDistance());
        assertEquals(2, got.getArrayPoints().size());
        assertNull(result.getPlan(1));
    }
}
