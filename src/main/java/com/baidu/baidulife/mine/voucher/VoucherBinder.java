/*
 * Sends the voucher bind POST and keeps at most one request in flight. Each bindVoucher call first
 * aborts the previous request, then reuses a single callback and executes a new request with the
 * code as the vouchercode field. onDestroy aborts whatever is still pending. The handler given to
 * the constructor goes to the base notifier, and the callback posts its results to
 * binder.mHandler.
 */
package com.baidu.baidulife.mine.voucher;

import android.os.Handler;

import com.baidu.baidulife.common.net.UrlBuilder;
import com.baidu.baidulife.common.net.MessageNotifier;
import com.baidu.tuanlib.service.request.Listener;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.Tagged;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

/**
 * 代金券绑定请求发起
 *
 */
final class VoucherBinder extends MessageNotifier {

    public VoucherBinder(Handler handler, Listener requestSender) {
        super(handler);
        this.requestSender = requestSender;
    }

    private RequestSpec request;
    private Tagged      callback;
    private Listener requestSender;

    private void cancelRequest() {
        if (request != null && requestSender != null) {
            requestSender.abort(request, callback, true);
        }
        // The request is cleared even when nothing could be aborted, so a second cancel does
        // nothing.
        request = null;
    }

    public final void bindVoucher(String sn) {
        cancelRequest();
        // The callback is created once and kept, so abort receives the same object that exec was
        // given.
        if (callback == null) {
            callback = new VoucherBindCallback(this);
        }
        request = RequestBuilder.buildPost(UrlBuilder.build("/promov1/account/voucherbind", null),
                BindVoucherResponse.class, "vouchercode", sn);
        requestSender.exec(request, callback);
    }

    @Override
    public final void onDestroy() {
        cancelRequest();
    }
}
