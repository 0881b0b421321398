/*
 * Builds the rows of the sub-store list, one PoiSimpleView for each PoiInfo, wrapped in a padded
 * FrameLayout. The detail, map and phone actions are created once per adapter for the owning
 * fragment and shared by every row. A new row is built only when there is no recycled view; a
 * recycled container gives back its PoiSimpleView from its tag. Either way the row is then bound
 * to its item.
 */
package com.baidu.baidulife.poi;

import android.view.View;
import android.widget.FrameLayout;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.view.pulltorefresh.HeaderFooterAdapter;

final class SubstoreItemAdapter extends HeaderFooterAdapter {
  private final PoiDetailCallback detailCallback;
  private final PoiMapCallback mapCallback;
  private final PoiPhoneCallback phoneCallback;

  private SubstoreItemAdapter(SubstoreListFragment fragment) {
    owner = fragment;
    // Each action holds the fragment weakly, so sharing them across rows does not keep the
    // fragment alive.
    detailCallback = new PoiDetailOpener(owner);
    mapCallback = new PoiMapCallAction(owner);
    phoneCallback = new PoiPhoneCallAction(owner);
  }

  SubstoreItemAdapter(SubstoreListFragment fragment, byte unused) {
    this(fragment);
  }

  @Override
  protected final View getItemView(int position, View convertView, Object itemFact, int count) {
    PoiSimpleView view = null;
    FrameLayout container = null;
    if (convertView == null) {
      view = new PoiSimpleView(App.getInstance());
      view.setDetailListener(detailCallback);
      view.setMapListener(mapCallback);
      view.setTelListener(phoneCallback);
      container = new FrameLayout(App.getInstance());
      // The tag on the container is what lets a recycled convertView give back its PoiSimpleView.
      convertView = container;
      container.setTag(view);
      /* attach view to FrameLayout to allow margins */
      int topadding = (int) (App.getInstance().getResources().getDimension(R.dimen.common_margin_ten));
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      params.setMargins(0, 0, 0, 0);
      // Despite its name, topadding is applied to the left, right and bottom only; the top padding
      // stays 0.
      convertView.setPadding(topadding, 0, topadding, topadding);
      container.addView(view, 0, params);
    } else {
      view = (PoiSimpleView) convertView.getTag();
    }
    // Items must be PoiInfo instances; the cast throws otherwise.
    view.setPoi((PoiInfo) itemFact);
    return convertView;
  }

  final SubstoreListFragment owner;

}
