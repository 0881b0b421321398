/*
 * A BaseAdapter that arranges list positions as header rows, then data items, then footer rows.
 * Header and footer views come from providers, and data lives in an internal List filled by
 * addItems and cleared by clearItems. toDataIndex maps a list position to a data index, or to -1
 * for a non-data position. getItem, getItemViewType and getView all branch on it. Each header and
 * each footer gets its own view type, while all data rows share one. getView itself returns views
 * only for header and footer positions.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderFooterViewAdapter extends BaseAdapter {
    private HeaderViewProvider headerProvider;
    private FooterViewProvider footerProvider;
    /**
     * Stays null until the first addItems call.
     */
    private List items;// 列表数据

    public HeaderFooterViewAdapter(HeaderViewProvider headerProvider, FooterViewProvider footerProvider) {
        this.headerProvider = headerProvider;
        this.footerProvider = footerProvider;
    }

    protected int getExtraViewCount() {
        return 0;
    }

    protected int getBaseViewTypeCount() {
        return 1;
    }

    protected int getDataCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Headers are subtracted only when the provider reports isHeaderShown false. Example with 2
     * headers and 5 items: positions 0 and 1 give -1, 3 gives 1, and 7 gives 5, which is not below
     * 5 and so gives -1. With no provider, or with isHeaderShown true, position 3 stays 3.
     */
    protected final int toDataIndex(int position) {
        if (headerProvider != null && !headerProvider.isHeaderShown()) {
            int headerCount = headerProvider.getHeaderCount();
            if (position < headerCount) {
                position = -1;
            } else {
                position -= headerCount;
            }
        }
        return position < getDataCount() ? position : -1;
    }

    protected final int getHeaderCount() {
        return headerProvider == null ? 0 : headerProvider.getHeaderCount();
    }

    protected final int getFooterCount() {
        return footerProvider == null ? 0 : footerProvider.getFooterCount();
    }

    protected final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Creates the list on first use. Passing null makes ArrayList.addAll throw. The change notice
     * makes the attached list rebuild its rows.
     */
    final void addItems(List items) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    final void clearItems() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, or null before any items were added.
     */
    public final List getItems() {
        return items;
    }

    @Override
    public boolean isEmpty() {
        // Looks only at data items, so a list showing only headers and footers still counts as
        // empty.
        return items == null ? true : items.isEmpty();
    }

    @Override
    public final int getCount() {
        // Every position is counted: headers, then data, then footers.
        return getDataCount() + getFooterCount() + getHeaderCount();
    }

    @Override
    public Object getItem(int position) {
        if (items != null) {
            int index = toDataIndex(position);
            if (index != -1) {
                return items.get(index);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        return resolveViewType(position);
    }

    /**
     * Example: 2 headers, 1 footer and 1 base type give 4 types. Headers use 0 and 1, data uses 2,
     * and the footer uses 3.
     */
    int computeViewTypeCount() {
        int count = getHeaderCount() + getFooterCount();
        return count + getBaseViewTypeCount();
    }

    // 头部各占一种类型，数据共用一种类型，尾部依次排在其后
    int resolveViewType(int position) {
        int headerCount = getHeaderCount();
        getBaseViewTypeCount();
        int viewType = position;
        if (toDataIndex(position) == -1) {
            if (position >= headerCount) {
                viewType = position - getDataCount() + 1;
            }
        } else {
            getExtraViewCount();
            viewType = headerCount;
        }

        return viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (headerProvider != null) {
            if (toDataIndex(position) == -1) {
                if (position < headerProvider.getHeaderCount()) {
                    return headerProvider.getHeaderView(position);
                }
            }
        }
        if (footerProvider != null) {
            if (toDataIndex(position) == -1) {
                if (position >= getHeaderCount()) {
                    // Example: with 2 headers and 5 items, position 7 maps to footer index 7 - 5 -
                    // 2 = 0.
                    return footerProvider.getFooterView(position - getDataCount() - getHeaderCount());
                }
            }
        }
        return null;
    }

    @Override
    public final int getViewTypeCount() {
        return computeViewTypeCount();
    }
}
