/*
 * Binds list rows for a MineListFragment. For each item, getItemView first sets the item's
 * selected flag from the fragment's selected set. It then hands row creation to the fragment's
 * createItemView, so subclasses only draw rows.
 */
package com.baidu.baidulife.mine;

import android.view.LayoutInflater;
import android.view.View;

import com.baidu.baidulife.common.model.Selectable;
import com.baidu.baidulife.view.pulltorefresh.HeaderFooterAdapter;

public final class AdapterFactory extends HeaderFooterAdapter {
    final MineListFragment fragment;
    private final LayoutInflater inflater;

    AdapterFactory(MineListFragment fragment) {
        super();
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(fragment.getSafeActivity());
    }


    @Override
    protected final View getItemView(int pos, View convertView, Object item, int selection) {
        Selectable selectable = (Selectable) item;
        // The flag is refreshed on every bind because toggles and deletes change the selected set
        // outside the adapter, and recycled rows must not show stale ticks.
        selectable.setSelected(this.fragment.selected.contains(selectable));
        return this.fragment.createItemView(inflater, pos, convertView, selectable,
                selection);
    }
}
