/*
 * Side panel callbacks. A confirmed selection is saved to the cache and slides the panel, and a
 * released label slides it. The start of a slide hides the main panel, and the end of a slide
 * closes the popup once the panel has moved to openX.
 */
package com.baidu.baidulife.view.popup;

import android.view.View;

final class FilterEventListener implements PopupListener {
  final PopupController popup;

  FilterEventListener(PopupController popup) {
    this.popup = popup;
  }

  // 点击属于当前key的内容层
  @Override
  public final void onShow() {
    // False means save: the panel's selection is stored under the current key, and the result
    // reports whether it differed from the cached one.
    boolean selectionChanged = popup.applyPanelState(popup.sidePanel, false);

    popup.sidePanel.animateToggle();

      if (selectionChanged && popup.listener != null) {
        // 面板选择变化了, 通知外部
        FilterSelection selection = popup.sidePanel.getSelection();
        popup.listener.onSelectionChanged(selection);
      }
  }

  // 松开了标签
  @Override
  public final void onDismiss() {
    popup.sidePanel.animateToggle();
  }

  // 副面板开始滑动
  @Override
  public final void onConfirm() {
    // 直接隐藏主窗口
    popup.mainPanel.getRootLayout().setVisibility(View.INVISIBLE);
  }

  // 副面板滑动结束
  @Override
  public final void onCancel() {
    // Called from onAnimationEnd before the expanded flag flips, so false here means the panel has
    // just moved to openX.
    if (!popup.sidePanel.isExpanded()) {
      // 副面板已收回, 关闭弹窗
      popup.handler.post(new DismissRunnable(this));
    }
  }
}
