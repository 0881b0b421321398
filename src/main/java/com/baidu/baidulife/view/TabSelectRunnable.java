/*
 * Fires onTabSelected for the target tab shortly before the scroll animation ends, then clears the
 * group's pending-runnable slot.
 */
package com.baidu.baidulife.view;

/** 选中最终项 */
final class TabSelectRunnable implements Runnable {

    final TabAnimator animator;

    TabSelectRunnable(TabAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void run() {
        if (animator.group.tabListener != null) {
            animator.group.tabListener.onTabSelected(animator.group.currentIndex);
        }
        // Clearing the slot marks that no early select is still queued.
        animator.group.autoRunnable = null;
    }

}
