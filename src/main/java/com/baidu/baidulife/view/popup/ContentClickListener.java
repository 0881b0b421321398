/*
 * Empty click handler on the side panel's content holder, so taps there are consumed and don't
 * reach the overlay handler.
 */
package com.baidu.baidulife.view.popup;

import android.view.View;

final class ContentClickListener implements View.OnClickListener {
  final PopupController popup;

  ContentClickListener(PopupController popup) {
    this.popup = popup;
  }

  @Override
  public final void onClick(View v) {

  }
}
