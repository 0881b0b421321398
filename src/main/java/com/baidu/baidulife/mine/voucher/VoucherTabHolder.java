/*
 * Connects the tab view to the list. The constructor finds the tab group, stores it in the
 * fragment and listens for tab changes, while showStatus points the list at one voucher status.
 */
package com.baidu.baidulife.mine.voucher;

import android.view.View;

import com.baidu.baidulife.R;
import com.baidu.baidulife.view.pulltorefresh.DelegatingLoader;

final class VoucherTabHolder {

    final VoucherListFragment fragment;

    VoucherTabHolder(VoucherListFragment fragment, View root) {
        this.fragment = fragment;
        fragment.tabGroup = (VoucherListTabGroup) root
                .findViewById(R.id.voucherlist_tabgroup);
        fragment.tabGroup.setSelectListener(new VoucherTabListener2(this));
    }

    // Switches the list to the given voucher status; reload forces a fresh load.
    static void showStatus(VoucherTabHolder holder, VoucherStatus status, boolean reload) {
        // Nothing happens when the fragment is detached or the status is null.
        if (holder.fragment.getSafeActivity() != null && status != null) {
            // The status is set before createLoader, which reads it to return that status's cached
            // loader; refresh is then called on the loader before either load path runs.
            holder.fragment.groupMap.status = status;
            ((VoucherListLoader) ((DelegatingLoader) holder.fragment.pullToRefreshPresenter
                    .getCommand()).createLoader())
                    .refresh();
            if (reload) {
                holder.fragment.pullToRefreshPresenter.loadData(
                        false, false);
            } else {
                holder.fragment.pullToRefreshPresenter
                        .reloadWithCache();
            }
        }
    }
}
