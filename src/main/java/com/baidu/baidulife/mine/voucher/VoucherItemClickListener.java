/*
 * Opens the detail page for a tapped voucher row, passing the voucher in a Bundle under the key
 * that VoucherDetailFragment reads.
 */
package com.baidu.baidulife.mine.voucher;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.baidulife.R;

final class VoucherItemClickListener implements AdapterView.OnItemClickListener {

    final VoucherListFragment fragment;

    VoucherItemClickListener(VoucherListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Taps on any row view that is not a VoucherListItemView are ignored.
        if (!VoucherListItemView.class.isInstance(view)) {
            return;
        }

        final VoucherInfo voucher = (VoucherInfo) fragment.pullToRefreshPresenter.getItem(position);
        // A null item also ends the handler without navigating.
        if (voucher == null) {
            return;
        }

        final Bundle bundle = new Bundle();
        bundle.putSerializable("voucher", voucher);
        // Game mode uses the game container, as the add button does.
        if (!fragment.fromGame) {
            fragment.replaceFragment(new VoucherDetailFragment(), R.id.frame_root, true, bundle);
        } else {
            fragment.replaceFragment(new VoucherDetailFragment(), R.id.frame_root_game, true, bundle);
        }
    }
}
