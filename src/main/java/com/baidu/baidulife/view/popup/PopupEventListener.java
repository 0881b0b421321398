/*
 * Main panel callbacks, where only the release of the label does anything. It places the side
 * panel at the main panel's x and at a centred height, starts the side panel's slide, shows the
 * popup window, fades the dim layer in and notifies the external listener.
 */
package com.baidu.baidulife.view.popup;

import android.view.Gravity;
import android.view.animation.AlphaAnimation;

final class PopupEventListener implements PopupListener {
  final PopupController popup;

  PopupEventListener(PopupController popup) {
    this.popup = popup;
  }

  // 点击了主面板
  @Override
  public final void onShow() {

  }

  // 松开了主面板的标签, 弹出副面板
  @Override
  public final void onDismiss() {
    // 计算出窗口坐标
    int[] leftTop = new int[2];
    popup.anchorView.getLocationOnScreen(leftTop);

    popup.sidePanel.setTopMargin(popup.centerOffset(popup.sidePanel));
    // The side panel starts from the main panel's position, so the slide appears to continue the
    // drag; dragTo also sets expanded, so the slide heads to closedX.
    popup.sidePanel.dragTo(popup.mainPanel.getCurrentX());

    // 直接启动滑动动画
    popup.sidePanel.animateToggle();
    popup.popupWindow.showAtLocation(popup.anchorView, Gravity.CENTER, 0, 0);

    // Fades to 0.7 over 300 ms and, with fill-after, stays there; the start of the fade hides the
    // main panel.
    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 0.7f);
    alphaAnimation.setDuration(300);
    alphaAnimation.setFillAfter(true);

    alphaAnimation.setAnimationListener(new HideOnAnimationStartListener(popup));
    popup.dimView.startAnimation(alphaAnimation);

    // 通知外部
    if (popup.listener != null)
      popup.listener.onSelectionCleared();
  }

  @Override
  public final void onConfirm() {

  }

  @Override
  public final void onCancel() {

  }
}
