/*
 * Hands an item long press to the list view's itemLongClickListener and returns that listener's
 * answer.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.view.View;
import android.widget.AdapterView;

/** 长按事件转发给外部设置的监听器 */
final class ItemLongClickForwarder implements AdapterView.OnItemLongClickListener {
    final BDAutoLoadDataListView listView;

    ItemLongClickForwarder(BDAutoLoadDataListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // With no listener set, this returns false, so the long press is reported as not consumed.
        return listView.itemLongClickListener != null
                && listView.itemLongClickListener.onItemLongClick(parent, view, position, id);
    }
}
