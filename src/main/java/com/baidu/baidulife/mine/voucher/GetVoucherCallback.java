/*
 * Handles the reply to a voucher-claim request for the list fragment. On success it toasts the
 * server's alert text, falling back to a generic error string when the data block is null or the
 * alert is empty. It then flags the tabs dirty and scrolls the tab group back to the first
 * position. On failure it hides the loading indicator and toasts the same generic error.
 */
package com.baidu.baidulife.mine.voucher;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.http.RequestCallback;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.Response;

/**
 * 红包领取回调
 *
 */
final class GetVoucherCallback extends RequestCallback {
    final VoucherListFragment fragment;

    GetVoucherCallback(VoucherListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object o) {
        GetVoucherResponse data = (GetVoucherResponse) o;
        if (data.data == null || DataUtils.isEmptyOrNull(data.data.get_voucher_alert)) {
            UiUtils.showToast(App.getInstance().getResources().getString(R.string.voucher_get_error));
        } else {
            UiUtils.showToast(data.data.get_voucher_alert);
        }
        // The tabs are flagged dirty whichever toast was shown, including the fallback error
        // toast.
        fragment.tabDirty = true;
        fragment.tabGroup.scrollToPosition(0);
    }

    @Override
    public final void onFailure(RequestSpec req, Response res) {
        fragment.dismissLoading();
        UiUtils.showToast(App.getInstance().getResources().getString(R.string.voucher_get_error));
    }
}
