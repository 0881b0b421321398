/*
 * Forwards voucher-check results to the manager's handler. Success posts VOUCHER with the
 * response's data field, which MineHandler reads as VoucherInfo. Errors post VOUCHER_ERROR with
 * the message text.
 */
package com.baidu.baidulife.mine;

import android.os.Message;

import com.baidu.baidulife.common.net.ResultCallback;

final class VoucherCheckCallback extends ResultCallback {

    final MineRequestManager manager;

    private VoucherCheckCallback(MineRequestManager requestManager) {
        manager = requestManager;
    }

    VoucherCheckCallback(MineRequestManager requestManager, byte unused) {
        this(requestManager);
    }

    @Override
    public final void onSuccess(Object data) {
        VoucherResponse response = (VoucherResponse) data;
        Message msg = new Message();
        msg.what = MineHandler.VOUCHER;
        // A null data field still reaches MineHandler, which then keeps the voucher tag hidden.
        msg.obj = response.data;
        manager.mHandler.sendMessage(msg);
    }

    @Override
    public final void onError(String message) {
        Message msg = new Message();
        msg.what = MineHandler.VOUCHER_ERROR;
        msg.obj = message;
        manager.mHandler.sendMessage(msg);
    }
}
