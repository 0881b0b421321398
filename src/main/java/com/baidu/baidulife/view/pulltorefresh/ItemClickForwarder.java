/*
 * Sends one item click to up to three listener fields of BDAutoLoadDataListView in a fixed order:
 * the user listener, then the main one, then the secondary one. A null field is skipped.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.view.View;
import android.widget.AdapterView;

/** 点击事件转发给外部设置的监听器 */
final class ItemClickForwarder implements AdapterView.OnItemClickListener {
    final BDAutoLoadDataListView listView;

    ItemClickForwarder(BDAutoLoadDataListView listView) {
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every listener gets the same arguments, and none of them can stop the later ones from
        // running.
        if (listView.userItemClickListener != null) {
            listView.userItemClickListener.onItemClick(parent, view, position, id);
        }
        if (listView.itemClickListener != null) {
            listView.itemClickListener.onItemClick(parent, view, position, id);
        }
        if (listView.secondaryItemClickListener != null) {
            listView.secondaryItemClickListener.onItemClick(parent, view, position, id);
        }
    }
}
