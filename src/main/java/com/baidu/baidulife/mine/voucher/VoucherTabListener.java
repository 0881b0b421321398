/*
 * Keeps the selected state of the voucher tab labels in step with the tab group's selection.
 */
package com.baidu.baidulife.mine.voucher;

import android.util.Log;

import com.baidu.baidulife.view.TabSelectListener;

/**
 * 代金券列表Tab点击监听
 *
 */
final class VoucherTabListener implements TabSelectListener {
    final VoucherListTabGroup group;

    VoucherTabListener(VoucherListTabGroup group) {
        this.group = group;
    }

    @Override
    public final void onTabUnselected(int position) {
        group.statusLabels[position].setSelected(false);
    }

    @Override
    public final void onTabSelected(int position) {
        Log.i("baidulog", "tabChecked curSelection =" + position);
        // The fixed bound of 3 matches the three status labels; position must be 0 to 2, or
        // indexing the array fails.
        for (int i = 0; i < 3; i++) {
            if (i != position) {
                group.statusLabels[i].setSelected(false);
            }
        }
        group.statusLabels[position].setSelected(true);
    }
}
