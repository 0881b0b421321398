/*
 * Request callback that PayFragment.refreshToken hands to the fragment's request service. All four
 * callbacks are empty, so the token refresh is sent and its start, progress, result and failure
 * are all ignored.
 */
package com.baidu.baidulife.pay;

import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.Tagged;

final class EmptyRequestListener implements Tagged {

    final PayFragment fragment;

    EmptyRequestListener(PayFragment fragment) {
        this.fragment = fragment;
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
