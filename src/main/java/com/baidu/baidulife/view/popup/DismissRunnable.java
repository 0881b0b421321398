/*
 * Deferred close of the popup, posted once the side panel has slid to openX: it restores both
 * panels from the cache, re-shows the main panel, then dismisses the window.
 */
package com.baidu.baidulife.view.popup;

final class DismissRunnable implements Runnable {
  final FilterEventListener listener;

  DismissRunnable(FilterEventListener listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {
    // 恢复一级, 二级面板选中的状态

    listener.popup.applyPanelState(listener.popup.sidePanel, true);

    listener.popup.applyPanelState(listener.popup.mainPanel, true);
    listener.popup.showMainPanel();

    listener.popup.popupWindow.dismiss();
  }
}
