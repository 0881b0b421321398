/*
 * Turns the outcome of a bind request into a Message posted to the binder's mHandler; its what
 * field carries the code that BindHandler switches on.
 */
package com.baidu.baidulife.mine.voucher;

import android.os.Message;

import com.baidu.baidulife.common.http.RequestCallback;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.Response;

final class VoucherBindCallback extends RequestCallback {
    final VoucherBinder binder;

    VoucherBindCallback(VoucherBinder binder) {
        super();
        this.binder = binder;
    }

    @Override
    public final void onSuccess(Object o) {

        BindVoucherResponse result = (BindVoucherResponse) o;

        Message message = new Message();
        // The server's bindresult passes through unchanged, so a value the handler does not list
        // only hides the loader.
        message.what = result.bindresult;
        binder.mHandler.sendMessage(message);
    }

    @Override
    public final void onError(String msg) {
        Message message = new Message();
        // An error reply is reported as 0, the same code as a bind the server refused.
        message.what = 0;
        binder.mHandler.sendMessage(message);
    }

    @Override
    public final void onFailure(RequestSpec request,
                               Response response) {
        Message message = new Message();
        // Transport failure is sent as -1, which the handler shows with the same toast the
        // fragment uses when no network is found.
        message.what = -1;
        binder.mHandler.sendMessage(message);
    }
}
