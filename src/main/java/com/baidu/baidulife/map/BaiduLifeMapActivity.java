/*
 * Shows one given point on a map screen. The coordinates and title arrive as intent extras; the
 * title goes to the title bar, and the point becomes both the map centre and a location marker.
 * The other methods pass the activity's lifecycle (pause, resume, destroy, state save and restore)
 * on to the MapView.
 */
package com.baidu.baidulife.map;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.baidulife.R;
import com.baidu.baidulife.activity.TitleBarActivity;
import com.baidu.baidulife.view.TitleBar;
import com.baidu.baidulife.view.TitleBarBuilder;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class BaiduLifeMapActivity extends TitleBarActivity {
    private MapView mapView;
    private String title;

    @Override
    public TitleBar getTitleBarParam() {
        // Uses the title field, which onCreate fills from the TITLE extra before it calls
        // notifyTitleBarChange.
        TitleBarBuilder builder = new TitleBarBuilder();
        builder.setTitle(title);
        builder.setLeftButton(R.drawable.icon_btn_back, new BackClickListener(this));
        builder.setRightButton(0, null);
        return builder.build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The intent must carry extras, because getExtras() returns null otherwise. A missing
        // LATITUDE or LONGITUDE key reads as 0.0, and a missing TITLE reads as null.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        double latitude = bundle.getDouble("LATITUDE");
        double longitude = bundle.getDouble("LONGITUDE");
        title = bundle.getString("TITLE");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_map);
        notifyTitleBarChange();
        mapView = (MapView) findViewById(R.id.map_view);
        mapView.setBuiltInZoomControls(true);
        //关闭卫星图与路况图
        mapView.setSatellite(false);
        mapView.setTraffic(false);
        MapController mapController = mapView.getController();
        mapController.setZoom(17);
        mapController.enableClick(true);
        // GeoPoint takes whole microdegrees, so each degree value is scaled by 1E6 and truncated:
        // a latitude of 39.915 becomes 39915000.
        GeoPoint geoPoint = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
        mapController.setCenter(geoPoint);
        // The marker gets only the passed coordinates, so it marks the requested point.
        MyLocationOverlay myLocationOverlay = new MyLocationOverlay(mapView);
        LocationData locationData = new LocationData();
        locationData.latitude = latitude;
        locationData.longitude = longitude;
        myLocationOverlay.setData(locationData);
        mapView.getOverlays().add(myLocationOverlay);
        // Redraws the map so the new centre and overlay appear.
        mapView.refresh();
    }

    @Override
    protected void onDestroy() {
        // The null check covers an onCreate that stopped before findViewById. The finally block
        // still runs super.onDestroy if destroy throws.
        try {
            if (mapView != null) {
                mapView.destroy();
            }
        } finally {
            super.onDestroy();
        }

    }

    @Override
    protected void onPause() {
        //暂停地图
        try {
            if (mapView != null) {
                mapView.onPause();
            }
        } finally {
            super.onPause();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mapView.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        //在activity执行onResume时执行mapView. onResume()
        try {
            if (mapView != null) {
                mapView.onResume();
            }
        } finally {
            super.onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the map view's own state into the bundle that onRestoreInstanceState later
        // receives.
        mapView.onSaveInstanceState(outState);
    }
}
