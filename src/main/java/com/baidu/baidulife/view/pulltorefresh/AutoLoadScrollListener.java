/*
 * Scroll listener that first forwards every event to the list view's own scroll listener, then
 * decides whether to fetch the next page. It reads the list view's mode, flags, adapter and
 * counters directly, and calls loadMore once the user nears the end of the data.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.widget.AbsListView;

final class AutoLoadScrollListener implements AbsListView.OnScrollListener {
    final AutoLoadDataBaseListView listView;

    AutoLoadScrollListener(AutoLoadDataBaseListView listView)
    {
        this.listView = listView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount)
    {
        if (listView.scrollListener != null)
        {
            listView.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
        if (listView.loadMode != AutoLoadMode.CLICK_MODE && listView.loadEnabled
                && listView.autoLoadEnabled && !listView.loading && listView.adapter != null)
        {
            // Rows left below the visible window. For example, 50 total with the first visible at
            // 40 and 8 visible gives 2, which loads when preloadThreshold is 2 or more.
            int loadIndex = totalItemCount - firstVisibleItem - visibleItemCount;
            if (loadIndex <= listView.preloadThreshold)
            {
                if (listView.adapter.getCount() != 0)
                {
                    // A position of -1 always allows the load. Otherwise it loads only while the
                    // adapter holds fewer rows than position plus lastLoadIndex.
                    if (listView.position == -1 || listView.adapter.getCount() < listView.position
                            + listView.lastLoadIndex)
                    {
                        listView.loadMore();
                    }
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (listView.scrollListener != null)
        {
            listView.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }
}
