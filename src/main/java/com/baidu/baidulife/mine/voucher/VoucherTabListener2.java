/*
 * Maps tab positions to voucher statuses through VoucherTabHolder.showStatus: 0 is unused, 1 is
 * used and 2 is expired. Any other position does nothing.
 */
package com.baidu.baidulife.mine.voucher;

import com.baidu.baidulife.view.TabChangeListener;

final class VoucherTabListener2 implements TabChangeListener {

    final VoucherTabHolder holder;

    VoucherTabListener2(VoucherTabHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onTabChanged(int tabIndex,
                             boolean selectedFromPageScrolled) {

        switch (tabIndex) {
            case 0:
                // Only the unused tab honours tabDirty. It clears the flag and forces one server
                // load, and later visits use the cache.
                if (holder.fragment.tabDirty) {
                    holder.fragment.tabDirty = false;
                    VoucherTabHolder.showStatus(holder, VoucherStatus.UNUSED, true);
                    break;
                }
                VoucherTabHolder.showStatus(holder, VoucherStatus.UNUSED, false);
                break;

            case 1:
                VoucherTabHolder.showStatus(holder, VoucherStatus.USED, false);
                break;

            case 2:
                VoucherTabHolder.showStatus(holder, VoucherStatus.EXPIRED, false);
                break;

            default:
                break;
        }
    }
}
