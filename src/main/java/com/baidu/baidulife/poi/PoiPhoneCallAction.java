/*
 * Starts a phone call to a POI from a host fragment, held weakly so the fragment is not kept
 * alive. It acts only while the fragment exists and has an activity. A POI without a phone number
 * gets a toast instead of a call; otherwise UiUtils dials the number from that activity.
 */
package com.baidu.baidulife.poi;

import android.support.v4.app.FragmentActivity;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.BaseFragment;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.common.util.UiUtils;

import java.lang.ref.WeakReference;

/**
 * Feature - Phone call
 */
public final class PoiPhoneCallAction implements PoiPhoneCallback {
  private final WeakReference hostRef;

  public PoiPhoneCallAction(BaseFragment host) {
    hostRef = new WeakReference(host);
  }

  @Override
  public final void onPhoneRequested(PoiInfo poi) {
    BaseFragment fragment = (BaseFragment) hostRef.get();
    if (fragment != null) {
      final FragmentActivity context = fragment.getActivity();
      if (context != null) {
        if (DataUtils.isEmptyOrNull(poi.phone))
          fragment.showToast(App.getInstance().getResources().getString(R.string.POI_detail_no_phone_num));
        else
          UiUtils.dialPhone(context, poi.phone);
      }
    }
  }
}
