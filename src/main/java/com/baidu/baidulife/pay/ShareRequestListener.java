/*
 * Callback for the share-order report that PayHandler posts. All four callbacks are empty, so the
 * report's start, progress, success and failure have no effect on the screen.
 */
package com.baidu.baidulife.pay;

import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.RequestCallback;
import com.baidu.tuanlib.service.request.Response;

final class ShareRequestListener implements RequestCallback {

    final PayHandler payHandler;

    ShareRequestListener(PayHandler h) {
        this.payHandler = h;
    }

    @Override
    public void onRequestFailed(Request request, Response response) {

    }

    @Override
    public void onRequestFinish(Request request, Response response) {

    }

    @Override
    public void onRequestProgress(Request request, int cur, int total) {

    }

    @Override
    public void onRequestStart(Request request) {

    }

}
