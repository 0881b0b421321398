/*
 * Runs whenever the popup window is dismissed: it reloads both panels' selections from the cache
 * and puts the main panel back in place.
 */
package com.baidu.baidulife.view.popup;

import android.widget.PopupWindow;

final class DismissListener implements PopupWindow.OnDismissListener {
  final PopupController popup;

  DismissListener(PopupController popup) {
    this.popup = popup;
  }

  @Override
  public final void onDismiss() {
    popup.applyPanelState(popup.sidePanel, true);

    popup.applyPanelState(popup.mainPanel, true);
    popup.showMainPanel();
  }
}
