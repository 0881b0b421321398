/*
 * Hides the main panel as soon as the dim fade starts, leaving the side panel, placed at the main
 * panel's x, in its place; showMainPanel makes the main panel visible again.
 */
package com.baidu.baidulife.view.popup;

import android.view.View;
import android.view.animation.Animation;

final class HideOnAnimationStartListener implements Animation.AnimationListener {
  final PopupController popup;

  HideOnAnimationStartListener(PopupController popup) {
    this.popup = popup;
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }

  @Override
  public final void onAnimationStart(Animation animation) {
    // 遮罩动画开始时隐藏主面板
    popup.mainPanel.getRootLayout().setVisibility(View.INVISIBLE);
  }
}
