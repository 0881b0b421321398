/*
 * Places pay orders through a Listener that executes and aborts RequestSpec objects. createPay
 * cancels any running pay request, shows loading if a listener is given, and builds a POST of form
 * fields to the pay create path that is parsed as PayResponse. It then executes the request with a
 * JsonResponseListener that wraps the caller's callback and loading listener. cancelAll aborts
 * every held request.
 */
package com.baidu.baidulife.order;

import android.text.TextUtils;

import com.baidu.baidulife.App;
import com.baidu.baidulife.common.net.UrlBuilder;
import com.baidu.tuanlib.service.request.Listener;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 下单支付相关请求
 * 
 */
public final class PayRequestManager {
    private RequestSpec payRequest;
    private RequestSpec prevRequest;
    private RequestSpec pendingRequest;
    private Listener requester;

    public PayRequestManager(Listener listener) {
        this.requester = listener;
    }

    /**
     * Cancel all pending requests.
     */
    public final void cancelAll() {
        // Each held request is checked for null and aborted with the same arguments cancelPay
        // uses.
        if (this.payRequest != null) {
            requester.abort(payRequest, null, true);
        }
        if (this.prevRequest != null) {
            requester.abort(prevRequest, null, true);
        }
        if (this.pendingRequest != null) {
            requester.abort(pendingRequest, null, true);
        }
    }

    /**
     * 下订单
     * 
     * @param phone
     * @param buyNum
     * @param grouponId
     * @param vcode
     * @param extraData
     * @param callback
     * @param loadingListener
     */
    public final void createPay(String phone, int buyNum, String grouponId, String vcode,
            HashMap<String, String> extraData, ResultCallback callback,
            LoadingListener loadingListener) {
        // Cancelling first keeps at most one pay request running; the field is then overwritten by
        // the new request.
        cancelPay();
        if (loadingListener != null) {
            loadingListener.showLoading();
        }
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("phone", phone);
        values.put("count", Integer.valueOf(buyNum).toString());
        values.put("groupon_id", grouponId);
        values.put("cityid", App.getAppComponents().getCityId());
        // Extra entries are copied after the fixed fields, so an extra "count" entry replaces
        // buyNum; entries with null values are skipped. The vcode is put last, so a non-empty
        // vcode replaces any extra "vcode" entry.
        if (extraData != null) {
            for (Map.Entry<String, String> e : extraData.entrySet()) {
                if (e.getValue() != null)
                    values.put(e.getKey().toString(), e.getValue());
            }
        }
        // TextUtils.isEmpty treats null and "" alike, so the vcode field is omitted in both cases.
        if (!TextUtils.isEmpty(vcode)) {
            values.put("vcode", vcode);
        }
        this.payRequest = RequestBuilder.buildPost(UrlBuilder.build("/promov1/pay/create", null),
                PayResponse.class, values);
        this.requester.exec(this.payRequest, new JsonResponseListener(callback, loadingListener));
    }

    /**
     * cancel pay order
     */
    public final void cancelPay() {
        if (this.payRequest != null) {
            requester.abort(payRequest, null, true);
        }
    }

}
