/*
 * Stand-in for the map SDK's renderer (com.baidu.mapapi.map.MapView): a plain, empty View that takes
 * the calls the map screen makes.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Satellite, traffic and lifecycle calls are ignored and refresh redraws nothing, whereas the
 * SDK's MapView renders map tiles.
 */
public class MapView extends View {

    private final MapController controller = new MapController();
    private final List<MyLocationOverlay> overlays = new ArrayList<MyLocationOverlay>();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBuiltInZoomControls(boolean on) {
    }

    public void setSatellite(boolean on) {
    }

    public void setTraffic(boolean on) {
    }

    public MapController getController() {
        return controller;
    }

    public List<MyLocationOverlay> getOverlays() {
        return overlays;
    }

    public void refresh() {
        invalidate();
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle state) {
    }

    public void onRestoreInstanceState(Bundle state) {
    }

    public void destroy() {
        overlays.clear();
    }
}
