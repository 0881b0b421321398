/*
 * Bridges the indicator animation's lifecycle to TabAnimator. At start it records the time and
 * notifies the position listener. At end it branches on the animator's state: an interrupted
 * scroll is finished partway, and a completed scroll is settled.
 */
package com.baidu.baidulife.view;

import android.view.animation.Animation;

import java.util.Calendar;

/** 移动动画 */
final class TabAnimationListener implements Animation.AnimationListener {

    final TabAnimator animator;

    TabAnimationListener(TabAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animator.state == TabAnimator.STATE_CLICK) {
            // 动画被打断
            animator.interruptScroll();
        } else if (animator.state == TabAnimator.STATE_SCROLLING) {
            // 移动动画结束，停在最终位置
            animator.finishScroll();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {
        // 开始时间
        animator.animStartMillis = Calendar.getInstance().getTimeInMillis();
        // 通知动画开始
        if (animator.group.positionListener != null) {
            animator.group.positionListener.onAnimationStart();
        }
    }

}
