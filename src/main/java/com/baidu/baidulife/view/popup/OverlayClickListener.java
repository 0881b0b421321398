/*
 * Handles a tap on the popup's dim area by sliding the side panel toward its other resting
 * position.
 */
package com.baidu.baidulife.view.popup;

import android.view.View;

final class OverlayClickListener implements View.OnClickListener {
  final PopupController popup;

  OverlayClickListener(PopupController popup) {
    this.popup = popup;
  }

  @Override
  public final void onClick(View v) {
    popup.sidePanel.animateToggle();
  }
}
