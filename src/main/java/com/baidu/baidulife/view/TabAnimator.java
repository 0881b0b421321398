/*
 * Animates the tab indicator toward a target tab and tracks its state: STATE_NULL when idle,
 * STATE_SCROLLING while moving, STATE_CLICK when interrupted. startScroll begins the animation and
 * queues an early select callback. A click calls cancelScroll, and TabAnimationListener then
 * routes the animation's end to interruptScroll or finishScroll. These commit the indicator's real
 * left margin and notify the group's position listener. The constructor also installs the drag
 * listener on the indicator container.
 */
package com.baidu.baidulife.view;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import java.util.Calendar;

/** 动画控制 */
final class TabAnimator {

    /** 无状态 */
    static final int STATE_NULL = 0;

    /** 正在执行滚动动画 */
    static final int STATE_SCROLLING = 1;

    /** 滚动动画被点击打断 */
    static final int STATE_CLICK = 2;

    final AnimLabelTabGroup group;

    /** 起始位移 */
    int startX;
    /** 结束位移 */
    int endX;

    /** 触摸时初始位移 */
    int touchStartX;

    /** 动画开始时间的毫秒数 */
    long animStartMillis;

    /** 移动动画 */
    TranslateAnimation animation;

    /** 状态 */
    int state;

    public TabAnimator(AnimLabelTabGroup group) {
        this.group = group;
        state = STATE_NULL;
        group.indicatorContainer.setOnTouchListener(new TabDragListener(this));
    }

    /** 以动画滚动到指定的tab */
    void startScroll(int index) {
        AnimLabelTabGroup.disableScroll(group);
        startX = AnimLabelTabGroup.getIndicatorLeftMargin(group);
        endX = group.getTabCenter(index) - group.tabWidth / 2;
        // The translation is relative to the current margin, so it moves by endX - startX.
        animation = new TranslateAnimation(0.0F, endX - startX, 0.0F, 0.0F);
        // Duration scales with distance over content width. For example, a 120px move across 480px
        // with a 400ms full duration gives 100ms. Without smooth scrolling the duration is 1ms.
        animation.setDuration(group.smoothScroll
                ? (long) ((float) Math.abs(endX - startX) / group.contentWidth * group.fullScrollDuration)
                : 1L);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        // Keeps the indicator drawn at the end position until finishScroll sets the real margin
        // and clears the animation.
        animation.setFillAfter(true);
        animation.setAnimationListener(new TabAnimationListener(this));
        group.autoRunnable = new TabSelectRunnable(this);
        // 在动画结束前70毫秒通知选中
        long delay = animation.getDuration() - 70L;
        // The delay is clamped at 0. With a 100ms animation the select runnable fires at 30ms;
        // with 1ms it would be -69, so it fires at once.
        long postDelay = delay <= 0L ? 0L : delay;
        group.handler.postDelayed(group.autoRunnable, postDelay);
        group.indicatorContainer.startAnimation(animation);
        state = STATE_SCROLLING;
    }

    /** 动画被打断：按已走过的进度设置容器的margin，代替动画的margin */
    void interruptScroll() {
        long current = Calendar.getInstance().getTimeInMillis();
        long duration = animation.getDuration();
        // Converts elapsed time into a fraction and passes it through the interpolator. For
        // example, 50ms of 200ms gives 0.25, about 0.146 after accelerate-decelerate, so a 120px
        // move commits 17px.
        float moveInterval = animation.getInterpolator()
                .getInterpolation((float) (current - animStartMillis) / duration);
        int leftMargin = AnimLabelTabGroup.getIndicatorLeftMargin(group);
        // A TranslateAnimation only shifts drawing, so the distance covered is added onto the
        // layout margin.
        group.setIndicatorLeftMargin((int) (moveInterval * (endX - startX)) + leftMargin);
        // 清空动画
        animation = null;
        state = STATE_NULL;
        if (group.positionListener != null) {
            group.positionListener.onAnimationEnd();
        }
    }

    /** 移动动画结束，停在最终位置 */
    void finishScroll() {
        // Commits the destination as the real margin before removing the animation, so the
        // indicator stays where it was drawn.
        group.setIndicatorLeftMargin(endX);
        group.indicatorContainer.clearAnimation();
        // 清空动画
        animation = null;
        state = STATE_NULL;
        if (group.positionListener != null) {
            group.positionListener.onSettled();
        }
        // Dragging is re-enabled only here, after a full settle; interruptScroll leaves it as it
        // was.
        AnimLabelTabGroup.enableScroll(group);
    }

    /** 是否正在执行滚动动画 */
    boolean isScrolling() {
        return state == STATE_SCROLLING;
    }

    /** 打断滚动动画 */
    void cancelScroll() {
        state = STATE_CLICK;
        // Removes the pending early select, so onTabSelected does not fire for the abandoned
        // target.
        group.handler.removeCallbacks(group.autoRunnable);
        group.autoRunnable = null;
        group.indicatorContainer.clearAnimation();
    }

    /** 计算中心位移 */
    public final int centerOffset(int leftX) {
        // Converts an indicator left edge into its center, e.g. left 100 with tabWidth 80 gives
        // 140.
        return leftX + group.tabWidth / 2;
    }

}
