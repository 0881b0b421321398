/*
 * Re-runs the tab move after an interrupted animation, targeting the group's current index at the
 * time it runs, not at the time it was posted.
 */
package com.baidu.baidulife.view;

/** 滚动到选中的TAB */
final class ScrollToTabRunnable implements Runnable {

    final TabInteractionCallback callback;

    ScrollToTabRunnable(TabInteractionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AnimLabelTabGroup.moveToTab(callback.group, callback.group.currentIndex);
    }

}
