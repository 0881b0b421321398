/*
 * Row holder for AddressAdapter that keeps the address TextView, so recycled rows skip
 * findViewById.
 */
package com.baidu.baidulife.groupon;

import android.widget.TextView;

public final class AddressViewHolder {
    final AddressAdapter adapter;


    public AddressViewHolder(AddressAdapter adapter) {
        this.adapter = adapter;
    }

    public TextView addressView;
}
