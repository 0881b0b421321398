/*
 * Bound to one list position. Each click calls onItemTapped on the PoiTuanAdapter with the clicked
 * view and that fixed position.
 */
package com.baidu.baidulife.poi;

import android.view.View;

final class PoiItemClickListener implements View.OnClickListener {
  final PoiTuanAdapter owner;

  private final int position;

  PoiItemClickListener(PoiTuanAdapter poituanadapter, int pos) {
    super();
    owner = poituanadapter;
    position = pos;
  }

  @Override
  public final void onClick(View view) {
    owner.onItemTapped(view, position);
  }
}
