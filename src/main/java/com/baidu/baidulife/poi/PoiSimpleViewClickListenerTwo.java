/*
 * Click listener that passes each click to PoiSimpleView.openMap for the view it was created with.
 */
package com.baidu.baidulife.poi;

import android.view.View;

final class PoiSimpleViewClickListenerTwo implements android.view.View.OnClickListener {
  final PoiSimpleView view;
  PoiSimpleViewClickListenerTwo(PoiSimpleView poisimpleview) {
    super();
    view = poisimpleview;
  }

  @Override
  public final void onClick(View view1) {
    PoiSimpleView.openMap(view);
  }
}
