/*
 * Touch handler on a panel's label strip. A press records the start x, and each move shifts the
 * content layout horizontally through the panel's currentX and margins. Lifting the finger calls
 * the panel listener's onDismiss. Both panels use this class, so the release opens the side panel
 * when it comes from the main panel and slides the side panel when it comes from the side panel.
 */
package com.baidu.baidulife.view.popup;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拖动自己可以移动内容显示层.故对于拖动事件, 自己可以改变自己
 */
final class DragTouchListener implements View.OnTouchListener {
  final FilterPopupView panel;

  DragTouchListener(FilterPopupView panel) {
    this.panel = panel;
  }

  // 触摸控制, 水平移动筛选内容层
  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    // Events whose action index isn't 0 are left unhandled by returning false.
    if (event.getActionIndex() != 0)
      return false;

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        if (panel.listener != null) {
          PopupListener listener = panel.listener;
        }

        panel.touchStartX = (int) event.getX();
      }
      break;
      case MotionEvent.ACTION_UP: {
        if (panel.listener != null)
          panel.listener.onDismiss();
      }
      break;
      case MotionEvent.ACTION_MOVE: {
        // Adds the finger's current offset from the down point, measured in the strip's own
        // coordinates, then repositions through moveTo.
        panel.currentX += (event.getX() - panel.touchStartX);
        panel.moveTo(panel.currentX, panel.topY);
      }
      break;
    }
    // Returning true for the down event keeps the rest of the gesture coming to this handler.
    return true;
  }
}
