/*
 * Wraps a caller's HeaderFooterAdapter as the list's adapter, passing it to the parent in two
 * roles. The copy constructor reuses the old source and re-adds the old items, so the new instance
 * starts with the same data.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * 列表实际使用的adapter：数据来自加载结果，数据行、头部和尾部的视图来自调用方的HeaderFooterAdapter
 */
final class AutoLoadAdapter2 extends AutoLoadAdapter {
    final HeaderFooterAdapter source;

    AutoLoadAdapter2(HeaderFooterAdapter source, ListView listView) {
        super(listView, source, source, listView.getContext());
        this.source = source;
    }

    /**
     * 以同一个HeaderFooterAdapter和已有的数据重建，列表据此重新计算视图类型数
     */
    AutoLoadAdapter2(AutoLoadAdapter2 old, ListView listView) {
        this(old.source, listView);
        if (old.getItems() != null) {
            addItems(old.getItems());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        int index = toDataIndex(position);
        // The source builds the row only when the parent returns no view and the position maps to
        // a data row, meaning toDataIndex is not -1.
        if (view == null && index != -1) {
            view = source.getItemView(index, convertView, getItem(position), getItemViewType(position));
        }
        return view;
    }
}
