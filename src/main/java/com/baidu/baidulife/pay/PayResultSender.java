/*
 * Turns payment results into PayHandler messages: onSuccess sends MSG_RESULT_SUCCESS and onFailure
 * sends MSG_RESULT_FAILURE, each with the result string as obj. Sending through the fragment's
 * handler means the result is handled on that handler's thread, not on the caller's.
 */
package com.baidu.baidulife.pay;

import android.os.Message;

final class PayResultSender implements PayResultListener {

    final PayFragment fragment;

    PayResultSender(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        Message msg = new Message();
        msg.what = PayHandler.MSG_RESULT_SUCCESS;
        msg.obj = result;
        fragment.handler.sendMessage(msg);
    }

    @Override
    public void onFailure(String result) {
        Message msg = new Message();
        msg.what = PayHandler.MSG_RESULT_FAILURE;
        msg.obj = result;
        fragment.handler.sendMessage(msg);
    }

}
