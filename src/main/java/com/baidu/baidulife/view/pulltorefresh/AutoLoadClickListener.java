/*
 * Click handler that asks the owning list view to load more rows, but only while both its load and
 * auto-load flags are set.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.view.View;

final class AutoLoadClickListener implements View.OnClickListener {
    final AutoLoadDataBaseListView listView;

    AutoLoadClickListener(AutoLoadDataBaseListView listView)
    {
        this.listView = listView;
    }

    @Override
    public void onClick(View v)
    {
        if (listView.loadEnabled && listView.autoLoadEnabled)
        {
            listView.loadMore();
        }
    }
}
