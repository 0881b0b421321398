/*
 * VoucherDetailFragment posts this when it has no arguments; it shows the data-error toast, then
 * leaves the page.
 */
package com.baidu.baidulife.mine.voucher;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;

final class DataErrorRunnable implements Runnable {

    final VoucherDetailFragment fragment;

    DataErrorRunnable(VoucherDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showToast(App.getInstance().getString(R.string.data_error));
        fragment.goBack();
    }
}
