/*
 * When the title bar's hide animation ends, clears the animation from the view if the view is
 * still reachable. It then parks the view at a top margin of minus the bar height, so it stays
 * hidden once the translation stops.
 */
package com.baidu.baidulife.view;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {

    final TitleBarAnimator animator;

    HideAnimationListener(TitleBarAnimator owner) {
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
        animator.setTopMargin(-animator.titleBarHeight);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

}
