package com.baidu.baidulife.search;

import android.view.View;
import android.view.animation.Animation;

/**
 * 搜索动画监听器.
 */
final class SearchBarAnimationListener implements Animation.AnimationListener {

    /** 拥有者. */
    final SearchHomeHandler owner;

    /**
     * 构造.
     * @param owner 拥有者
     */
    SearchBarAnimationListener(SearchHomeHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Shown at start so the animated view is visible for the whole run.
        owner.activity.hotWordWrapLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The hot words are enabled again and the shake flag cleared only once the animation has
        // finished.
        owner.activity.hotWordWrapLayout.setEnabled(true);
        owner.activity.shakeSent = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
