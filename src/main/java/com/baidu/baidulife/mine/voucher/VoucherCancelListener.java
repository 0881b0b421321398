/*
 * When the loading dialog is cancelled, this resets and dismisses it, then aborts the pending
 * get-voucher request using its callback.
 */
package com.baidu.baidulife.mine.voucher;

import android.content.DialogInterface;

final class VoucherCancelListener implements DialogInterface.OnCancelListener {

    final VoucherListFragment fragment;

    VoucherCancelListener(VoucherListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.dismissLoading();
        fragment.getMapiService().abort(fragment.voucherRequest,
                fragment.requestCallback, true);
    }
}
