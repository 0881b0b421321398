/*
 * List adapter that shows one non-empty address string per row in the list_item_nopoi_substore
 * layout. The constructor filters the input array, and the list does not change after that. Rows
 * are recycled through an AddressViewHolder stored as the view tag.
 */
package com.baidu.baidulife.groupon;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示支持团购门店信息列表的Adapter
 *
 */
public final class AddressAdapter extends BaseAdapter {

    /**
     * Kept private so the adapter can only be built from an address array.
     */
    private AddressAdapter() {}

    /**
     * Null or empty entries are skipped and a null array gives an empty list; for example, {"A",
     * "", null, "B"} yields two rows.
     */
    public AddressAdapter(String[] addressArray) {
        if (addressArray != null) {
            for (int i = 0; i < addressArray.length; i++) {
                if (!DataUtils.isEmptyOrNull(addressArray[i])) {
                    items.add(addressArray[i]);
                }
            }
        }
    }

    private List items = new ArrayList();

    @Override
    public final boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public final int getCount() {
        if (items != null) {
            return items.size();
        }
        else {
            return 0;
        }
    }

    @Override
    public final Object getItem(int pos) {
        // The position wraps around the list size; with 2 items, position 5 maps to item 1. With
        // no items, the result is null.
        return items.size() > 0 ? items.get(pos % items.size()) : null;
    }

    @Override
    public final long getItemId(int pos) {
        return items.size() > 0 ? pos % items.size() : 0;
    }

    @Override
    public final int getItemViewType(int pos) {
        // Each position gets its own view type, ranging from 0 to size minus 1, which matches
        // getViewTypeCount.
        return pos % items.size();
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {
        // This new holder is only used for freshly inflated rows; a recycled row takes the holder
        // from its tag instead.
        AddressViewHolder holder = new AddressViewHolder(this);
        if (convertView == null) {
            convertView = LayoutInflater.from(App.getInstance()).inflate(
                    R.layout.list_item_nopoi_substore, null);

            holder.addressView = (TextView) convertView.findViewById(R.id.txtAddress);
            convertView.setTag(holder);
        } else {
            holder = (AddressViewHolder) convertView.getTag();
        }

        // The position is used directly here without wrapping, unlike getItem.
        String address = (String) items.get(pos);
        
        holder.addressView.setText(address);
        return convertView;
    }

    @Override
    public final int getViewTypeCount() {
        // Returns at least 1, because an adapter must report one or more view types even when it
        // has no rows.
        return items.size() > 0 ? items.size() : 1;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isEmpty() {
        return items == null || items.size() == 0;
    }

    @Override
    public final boolean isEnabled(int pos) {
        return true;
    }

}
