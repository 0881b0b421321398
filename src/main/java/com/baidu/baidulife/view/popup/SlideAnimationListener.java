/*
 * Completes each panel slide: at the start it calls the listener's onConfirm, and at the end it
 * turns the translation into real margins and calls onCancel.
 */
package com.baidu.baidulife.view.popup;

import android.view.animation.Animation;

final class SlideAnimationListener implements Animation.AnimationListener {
  final FilterPopupView panel;

  SlideAnimationListener(FilterPopupView panel) {
    this.panel = panel;
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    // The same target animateToggle chose, now applied as a margin before the animation is
    // cleared.
    panel.currentX = (panel.expanded ? panel.closedX : panel.openX);
    panel.moveTo(panel.currentX, panel.topY);

    panel.contentLayout.clearAnimation();

    // onCancel runs before the flag flip, so listeners still see the expanded value from before
    // the slide.
    if (panel.listener != null) {
      panel.listener.onCancel();
    }

    // 标志反向
    panel.expanded = !panel.expanded;
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }

  @Override
  public final void onAnimationStart(Animation animation) {
    if (panel.listener != null) {
      PopupListener listener = panel.listener;
      boolean flag = panel.expanded;
      listener.onConfirm();
    }
  }
}
