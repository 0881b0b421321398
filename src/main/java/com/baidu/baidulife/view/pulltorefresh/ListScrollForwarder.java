/*
 * Lets two scroll listeners share the list's single OnScrollListener slot. Each scroll-state
 * change and each scroll goes first to the view's pauseOnScrollListener, then to
 * userScrollListener, with the same arguments. Both fields are read on every call, and either may
 * be null.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.widget.AbsListView;

/** 滚动事件转发给图片加载的暂停监听和外部监听器 */
final class ListScrollForwarder implements AbsListView.OnScrollListener {
    final BDAutoLoadDataListView listView;

    ListScrollForwarder(BDAutoLoadDataListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The pause listener runs first, so it sees a state change before user code does.
        if (listView.pauseOnScrollListener != null) {
            listView.pauseOnScrollListener.onScrollStateChanged(view, scrollState);
        }
        if (listView.userScrollListener != null) {
            listView.userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listView.pauseOnScrollListener != null) {
            listView.pauseOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (listView.userScrollListener != null) {
            listView.userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
