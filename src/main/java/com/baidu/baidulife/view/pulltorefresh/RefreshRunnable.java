/*
 * Second half of refreshLater: turns the list's auto-load back on, then calls startLoading with
 * the flags captured when the runnable was posted.
 */
package com.baidu.baidulife.view.pulltorefresh;

final class RefreshRunnable implements Runnable {

    final PullToRefreshController controller;
    private final boolean refresh;
    private final boolean useDelay;

    RefreshRunnable(PullToRefreshController controller, boolean refresh, boolean useDelay)
    {
        this.controller = controller;
        this.refresh = refresh;
        this.useDelay = useDelay;
    }

    @Override
    public void run() {
        ((BDAutoLoadDataListView) controller.listView.getContentView()).setAutoLoadEnabled(true);
        controller.startLoading(refresh, useDelay);
    }
}
