/*
 * A pull-to-refresh view whose content is a BDAutoLoadDataListView and which keeps refresh and
 * load-more apart. A refresh is refused while a load-more is running. Otherwise auto-loading is
 * turned off for the length of the refresh and turned back on in onRefreshComplete. The pull
 * checker is an AutoLoadingCondition.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PullToRefreshAutoLoadingListView extends PullToRefreshView {
    public PullToRefreshAutoLoadingListView(Context context) {
        super(context);
    }

    public PullToRefreshAutoLoadingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final View createContentView(Context context) {
        return new BDAutoLoadDataListView(context);
    }

    /**
     * Returning false makes onPullRelease reset the state and hide the header. Auto-loading is
     * turned off before super runs. If super then refuses, it stays off until onRefreshComplete.
     */
    @Override
    public final boolean triggerRefresh(boolean setScrollPosition) {
        /*
         * 正在加载更多时不触发下拉刷新，否则先禁用加载更多
         */
        BDAutoLoadDataListView loadView = (BDAutoLoadDataListView) getContentView();
        if (loadView.isLoading()) {
            return false;
        }
        loadView.setAutoLoadEnabled(false);
        return super.triggerRefresh(setScrollPosition);
    }

    /**
     * Called from the superclass constructor while the view is being built.
     */
    @Override
    protected final PullConditionChecker createHandler() {
        return new AutoLoadingCondition(this, (byte) 0);
    }

    /**
     * Auto-loading is turned back on before super resets the state and hides the header.
     */
    @Override
    public final void onRefreshComplete() {
        /*
         * 停止下拉刷新时，重新启用加载更多
         */
        BDAutoLoadDataListView loadView = (BDAutoLoadDataListView) getContentView();
        loadView.setAutoLoadEnabled(true);
        super.onRefreshComplete();
    }

}
