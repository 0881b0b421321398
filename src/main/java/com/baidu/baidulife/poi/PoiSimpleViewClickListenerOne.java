/*
 * Click listener that passes each click to PoiSimpleView.openDetail for the view it was created
 * with.
 */
package com.baidu.baidulife.poi;

import android.view.View;

final class PoiSimpleViewClickListenerOne implements android.view.View.OnClickListener {
  final PoiSimpleView view;
  PoiSimpleViewClickListenerOne(PoiSimpleView poisimpleview) {
    super();
    view = poisimpleview;
  }

  @Override
  public final void onClick(View view1) {
    PoiSimpleView.openDetail(view);
  }
}
