/*
 * Shows a POI on the map by starting BaiduLifeMapActivity. The extras carry the POI's latitude and
 * longitude under LATITUDE and LONGITUDE, and its name under TITLE. The intent is built on the
 * application context but started from the host's activity, and only while the host fragment is
 * still reachable and attached.
 */
package com.baidu.baidulife.poi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.baidulife.App;
import com.baidu.baidulife.base.BaseFragment;
import com.baidu.baidulife.map.BaiduLifeMapActivity;

import java.lang.ref.WeakReference;

/**
 * Feature - Show the POI on the map
 */
public final class PoiMapCallAction implements PoiMapCallback {
  /**
   * Only a weak reference is held, so this action does not keep the fragment alive.
   */
  private final WeakReference hostRef;

  public PoiMapCallAction(BaseFragment host) {
    hostRef = new WeakReference(host);
  }

  @Override
  public final void onMapRequested(PoiInfo poi) {
    BaseFragment hostFragment = (BaseFragment) hostRef.get();
    if (hostFragment != null) {
      final Activity context = hostFragment.getActivity();
      if (context != null) {
        final Intent intent = new Intent(App.getInstance(), BaiduLifeMapActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putDouble("LATITUDE", poi.lat);
        bundle.putDouble("LONGITUDE", poi.lng);
        bundle.putString("TITLE", poi.poiname);
        intent.putExtras(bundle);
        context.startActivity(intent);
      }
    }
  }
}
