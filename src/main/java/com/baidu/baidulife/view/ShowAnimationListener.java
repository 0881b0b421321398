/*
 * When the title bar's show animation ends, clears the animation from the view if the view is
 * still reachable. It then fixes the view at a top margin of 0, so the bar rests fully visible.
 */
package com.baidu.baidulife.view;

import android.view.View;
import android.view.animation.Animation;

final class ShowAnimationListener implements Animation.AnimationListener {

    final TitleBarAnimator animator;

    ShowAnimationListener(TitleBarAnimator owner) {
        animator = owner;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        View view = animator.getView();
        if (view != null) {
            view.clearAnimation();
        }
        animator.setTopMargin(0);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

}
