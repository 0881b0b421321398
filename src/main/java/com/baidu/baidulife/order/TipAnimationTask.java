/*
 * Slides the order content into place: the content layout starts one title height above its
 * position and moves down over 600 ms after a 500 ms start offset. It reads the title's measured
 * height when it runs.
 */
package com.baidu.baidulife.order;

import android.view.animation.TranslateAnimation;

/**
 * tip动画管理
 * 
 */
final class TipAnimationTask implements Runnable {

    /** 订单fragment */
    final OrderFragment fragment;

    /**
     * 构造
     * 
     * @param fragment 订单Fragment
     */
    TipAnimationTask(final OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int h = fragment.titleText.getMeasuredHeight();
        TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F,
                0 - h, 0.0F);
        animation.setDuration(600L);
        animation.setStartOffset(500L);
        fragment.contentLayout.startAnimation(animation);
    }

}
