package com.baidu.baidulife.view.pulltorefresh;

final class RefreshRunnable implements Runnable {

    final PullToRefreshController controller;
    private final boolean reload;
    private final boolean useCache;

    RefreshRunnable(PullToRefreshController controller, boolean reload, boolean useCache)
    {
        this.controller = controller;
        this.reload = reload;
        this.useCache = useCache;
    }

    @Override
    public void run() {
        ((BDAutoLoadDataListView) controller.listView.getContentView()).setAutoLoadEnabled(true);
        controller.startLoading(reload, useCache);
    }
}
