/*
 * Turns the end of an animation into a message whose what is 3, sent through handler13 of the
 * owning handler's activity. The start and repeat callbacks do nothing.
 */
package com.baidu.baidulife.search;

import android.os.Message;
import android.view.animation.Animation;

/**
 * 动画结束回调.
 */
final class AnimationEndNotifier implements Animation.AnimationListener {

    /** 处理者. */
    final SearchHomeHandler owner;

    /**
     * 构造.
     * @param owner 拥有者
     */
    AnimationEndNotifier(SearchHomeHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A new Message is built for each end event, so the same message is never queued twice.
        final Message msg = new Message();
        msg.what = 3;
        owner.activity.handler13.sendMessage(msg);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
