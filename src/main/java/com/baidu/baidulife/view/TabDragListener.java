/*
 * Lets the user drag the tab indicator with the first pointer. It records the start point on down,
 * moves the margin on each move, and reports down, up and drag positions to the group's position
 * listener.
 */
package com.baidu.baidulife.view;

import android.view.MotionEvent;
import android.view.View;

/** 拖动选标签 */
final class TabDragListener implements View.OnTouchListener {

    final TabAnimator animator;

    TabDragListener(TabAnimator controller) {
        this.animator = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 禁止滑动或不是第一个触点时不处理
        if (!animator.group.scrollEnabled || event.getActionIndex() != 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The raw x at touch-down is stored in scrollRatio and used as the reference point
                // on every move.
                animator.group.scrollRatio = event.getRawX();
                animator.touchStartX = AnimLabelTabGroup.getIndicatorLeftMargin(animator.group);
                if (animator.group.positionListener != null) {
                    animator.group.positionListener.onTouchDown();
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (animator.group.positionListener != null) {
                    animator.group.positionListener.onTouchUp(AnimLabelTabGroup.getIndicatorLeftMargin(animator.group));
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // 计算距离之前触屏事件的x偏移值
                float xChange = event.getRawX() - animator.group.scrollRatio;
                // The offset is measured from the touch-down point, not the previous move. For
                // example, a start margin of 100, a down x of 300 and a current x of 340 give 140.
                int nextLeftMargin = (int) (animator.touchStartX + xChange);
                // Out-of-range margins are dropped rather than clamped, so the indicator stops at
                // its last accepted position.
                if (nextLeftMargin >= 0 && nextLeftMargin < animator.group.contentWidth - animator.group.tabWidth) {
                    animator.group.setIndicatorLeftMargin(nextLeftMargin);
                    if (animator.group.positionListener != null) {
                        animator.group.positionListener.onDragMove(nextLeftMargin);
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
        // Returning true consumes the gesture, so the listener keeps receiving move and up events.
        return true;
    }

}
