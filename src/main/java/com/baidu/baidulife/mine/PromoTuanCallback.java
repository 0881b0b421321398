package com.baidu.baidulife.mine;

import android.os.Message;

import com.baidu.baidulife.common.net.ResultCallback;

/**
 * Forwards promo counts to the manager's handler. Success posts BACKGROUND_TASK_SUCCESS with the
 * MineCount; errors post BACKGROUND_TASK_FAILURE with the message text and arg1 the errno.
 */
final class PromoTuanCallback extends ResultCallback {

    final MineRequestManager manager;

    private PromoTuanCallback(MineRequestManager requestManager) {
        manager = requestManager;
    }

    PromoTuanCallback(MineRequestManager requestManager, byte unused) {
        this(requestManager);
    }

    @Override
    public final void onSuccess(Object data) {
        MineCount response = (MineCount) data;
        Message msg = new Message();
        msg.what = MineHandler.BACKGROUND_TASK_SUCCESS;
        msg.obj = response;
        manager.mHandler.sendMessage(msg);
    }

    @Override
    public final void onError(String message) {
        Message msg = new Message();
        msg.what = MineHandler.BACKGROUND_TASK_FAILURE;
        msg.obj = message;
        msg.arg1 = errno;
        manager.mHandler.sendMessage(msg);
    }
}
