package com.baidu.baidulife.order;

import android.content.DialogInterface;

final class PayCancelListener implements DialogInterface.OnCancelListener {
    final BaseRequestCallback host;

    PayCancelListener(BaseRequestCallback callback) {
        host = callback;
    }

    /**
     * Dismisses the fragment's loading first, then finishes the callback with onResult; keep this
     * order.
     */
    @Override
    public final void onCancel(DialogInterface arg0) {
        host.fragment.dismissLoading();
        host.onResult();
    }
}
