/*
 * Click listener that passes each click to PoiSimpleView.callPhone for the view it was created
 * with.
 */
package com.baidu.baidulife.poi;

import android.view.View;

final class PoiSimpleViewClickListenerThree implements android.view.View.OnClickListener {
  final PoiSimpleView view;
  PoiSimpleViewClickListenerThree(PoiSimpleView poisimpleview) {
    super();
    view = poisimpleview;
  }

  @Override
  public final void onClick(View view1) {
    PoiSimpleView.callPhone(view);
  }
}
