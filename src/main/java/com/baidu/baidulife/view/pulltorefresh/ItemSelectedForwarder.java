/*
 * Passes selection and no-selection events to the view's itemSelectedListener. The field is read
 * on each event, so a listener set or cleared later takes effect at once.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.view.View;
import android.widget.AdapterView;

/** 选中事件转发给外部设置的监听器 */
final class ItemSelectedForwarder implements AdapterView.OnItemSelectedListener {
    final BDAutoLoadDataListView listView;

    ItemSelectedForwarder(BDAutoLoadDataListView listView) {
        this.listView = listView;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (listView.itemSelectedListener != null) {
            listView.itemSelectedListener.onItemSelected(parent, view, position, id);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Each callback checks for null on its own; with no listener set, the event is dropped.
        if (listView.itemSelectedListener != null) {
            listView.itemSelectedListener.onNothingSelected(parent);
        }
    }
}
