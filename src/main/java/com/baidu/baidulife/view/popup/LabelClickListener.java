/*
 * Confirm handler for a panel's inner filter content: it saves the inner view's choices, copies
 * them into the panel, then calls the panel listener's onShow.
 */
package com.baidu.baidulife.view.popup;

import android.view.View;

final class LabelClickListener implements View.OnClickListener {
  final FilterPopupView panel;

  LabelClickListener(FilterPopupView panel) {
    this.panel = panel;
  }

  @Override
  public final void onClick(View v) {
    panel.innerPopup.syncSelection(CompoundFilterContent.FLAG_SAVE);
    panel.selection = panel.innerPopup.selection;

    if (panel.listener != null)
      panel.listener.onShow();
  }
}
