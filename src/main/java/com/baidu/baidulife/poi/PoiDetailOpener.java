package com.baidu.baidulife.poi;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.baidulife.R;
import com.baidu.baidulife.base.BaseFragment;

import java.lang.ref.WeakReference;

/**
 * Feature - Check detail (Start PoiDetailFragment with given id)
 */
public final class PoiDetailOpener implements PoiDetailCallback {
  /**
   * Only a weak reference is held, so this opener does not keep the fragment alive. Once the
   * fragment is collected, requests are ignored.
   */
  private final WeakReference hostRef;

  public PoiDetailOpener(BaseFragment host) {
    hostRef = new WeakReference(host);
  }

  @Override
  public final void onDetailRequested(PoiInfo poi) {
    // Nothing happens unless the fragment still exists and is attached to an activity. The new
    // PoiDetailFragment receives only the POI id, under "poiid", and replaces the content of
    // frame_root.
    BaseFragment fragment = (BaseFragment) hostRef.get();
    if (fragment != null) {
      Activity activity = fragment.getActivity();
      if (activity != null) {
        final PoiDetailFragment detailFragment = new PoiDetailFragment();
        final Bundle arguments = new Bundle();
        arguments.putSerializable("poiid", poi.poiid);
        detailFragment.setArguments(arguments);
        fragment.replaceFragment(detailFragment, R.id.frame_root, true, null);
      }
    }
  }
}
