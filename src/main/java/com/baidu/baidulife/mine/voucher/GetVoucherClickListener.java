/*
 * Click handler for the get-voucher header button. It hands off to
 * VoucherListFragment.requestVoucher, which shows loading and sends the request.
 */
package com.baidu.baidulife.mine.voucher;

import android.view.View;

final class GetVoucherClickListener
        implements
        View.OnClickListener {

    final VoucherListFragment fragment;

    GetVoucherClickListener(VoucherListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        VoucherListFragment.requestVoucher(fragment);
    }
}
