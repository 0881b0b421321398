/*
 * Sends a code to a phone number and checks a code the user typed, each as a POST through the
 * request manager passed in. Both methods follow the same order: abort the previous call of that
 * kind, show loading if a listener is given, and build the parameters. They then execute with a
 * JsonResponseListener that reports to the ResultCallback. cancelAll aborts whichever of the two
 * calls has been started.
 */
package com.baidu.baidulife.order;

import com.baidu.baidulife.common.model.BaseResponse;
import com.baidu.baidulife.common.net.UrlBuilder;
import com.baidu.tuanlib.service.request.Listener;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

import java.util.HashMap;

public final class VerifyCodeManager
{

    public VerifyCodeManager(Listener listener)
    {
        requestManager = listener;
    }

    public final void cancelAll()
    {
        if (sendCodeCall != null)
            requestManager.abort(sendCodeCall, null, true);
        if (verifyCodeCall != null)
            requestManager.abort(verifyCodeCall, null, true);
    }

    public final void verifyCode(String s, String s1, ResultCallback resultcallback, LoadingListener loadinglistener)
    {
        // The previous call is aborted first because the field is replaced below; otherwise the
        // older call could no longer be cancelled.
        cancelVerifyCode();
        if (loadinglistener != null)
            loadinglistener.showLoading();
        HashMap hashmap = new HashMap();
        hashmap.put("phone", s);
        hashmap.put("vcode", s1);
        // The verify response is parsed into ContactInfo, while gencode returns a plain
        // BaseResponse.
        verifyCodeCall = RequestBuilder.buildPost(UrlBuilder.build("/promov1/pay/verify", null), ContactInfo.class, hashmap);
        requestManager.exec(verifyCodeCall, new JsonResponseListener(resultcallback, loadinglistener));
    }

    public final void sendCode(String s, ResultCallback resultcallback, LoadingListener loadinglistener)
    {
        cancelSendCode();
        if (loadinglistener != null)
            loadinglistener.showLoading();
        HashMap hashmap = new HashMap();
        hashmap.put("phone", s);
        sendCodeCall = RequestBuilder.buildPost(UrlBuilder.build("/promov1/pay/gencode", null), BaseResponse.class, hashmap);
        requestManager.exec(sendCodeCall, new JsonResponseListener(resultcallback, loadinglistener));
    }

    public final void cancelSendCode()
    {
        if (sendCodeCall != null)
            requestManager.abort(sendCodeCall, null, true);
    }

    public final void cancelVerifyCode()
    {
        if (verifyCodeCall != null)
            requestManager.abort(verifyCodeCall, null, true);
    }

    private RequestSpec sendCodeCall;
    private Listener requestManager;
    private RequestSpec verifyCodeCall;
}
