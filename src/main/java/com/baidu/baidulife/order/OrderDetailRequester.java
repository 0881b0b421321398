/*
 * Issues the three order-page requests as POSTs through the shared request manager: the order
 * detail, a payment URL, and sending coupons to a phone. Each starter aborts the previous call of
 * its kind, shows loading when a listener is given, and builds the parameters. It then stores the
 * new RequestSpec and executes it with a JsonResponseListener that forwards to the ResultCallback
 * and the loading listener. The cancel methods and cancelAll abort these stored specs.
 */
package com.baidu.baidulife.order;

import com.baidu.baidulife.common.model.BaseResponse;
import com.baidu.baidulife.common.net.UrlBuilder;
import com.baidu.tuanlib.service.request.Listener;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

import java.util.HashMap;

public final class OrderDetailRequester
{

    public OrderDetailRequester(Listener listener)
    {
        requestManager = listener;
    }

    /**
     * Called from onDetach. Each spec is null until its first request, which is why each one is
     * checked.
     */
    public final void cancelAll()
    {
        if (orderDetailCall != null)
            requestManager.abort(orderDetailCall, null, true);
        if (payUrlCall != null)
            requestManager.abort(payUrlCall, null, true);
        if (sendCouponCall != null)
            requestManager.abort(sendCouponCall, null, true);
    }

    /**
     * Polling passes a null loading listener, so no dialog appears. The response is parsed into
     * OrderDetailResponse.
     */
    public final void fetchOrderDetail(String s, String s1, ResultCallback resultcallback, LoadingListener loadinglistener)
    {
        // The previous detail call is aborted first because the field is overwritten below;
        // without this step, the older call could no longer be cancelled.
        cancelOrderDetail();
        if (loadinglistener != null)
            loadinglistener.showLoading();
        HashMap hashmap = new HashMap();
        hashmap.put("order_id", s);
        hashmap.put("service", s1);
        orderDetailCall = RequestBuilder.buildPost(UrlBuilder.build("/promov1/pay/detail", null), OrderDetailResponse.class, hashmap);
        requestManager.exec(orderDetailCall, new JsonResponseListener(resultcallback, loadinglistener));
    }

    /**
     * s is the phone number, s1 the order id and s2 the service; the response is a plain
     * BaseResponse.
     */
    public final void sendCoupon(String s, String s1, String s2, ResultCallback resultcallback, LoadingListener loadinglistener)
    {
        cancelSendCoupon();
        if (loadinglistener != null)
            loadinglistener.showLoading();
        HashMap hashmap = new HashMap();
        hashmap.put("phone", s);
        hashmap.put("order_id", s1);
        hashmap.put("service", s2);
        sendCouponCall = RequestBuilder.buildPost(UrlBuilder.build("/promov1/pay/sendcoupon", null), BaseResponse.class, hashmap);
        requestManager.exec(sendCouponCall, new JsonResponseListener(resultcallback, loadinglistener));
    }

    public final void cancelOrderDetail()
    {
        if (orderDetailCall != null)
            requestManager.abort(orderDetailCall, null, true);
    }

    /**
     * Called from onDeleteClick. The response is parsed into PayResponse2, whose payurl
     * RepayCallback opens.
     */
    public final void fetchPayUrl(String s, String s1, ResultCallback resultcallback, LoadingListener loadinglistener)
    {
        cancelPayUrl();
        if (loadinglistener != null)
            loadinglistener.showLoading();
        HashMap hashmap = new HashMap();
        hashmap.put("order_id", s);
        hashmap.put("service", s1);
        payUrlCall = RequestBuilder.buildPost(UrlBuilder.build("/promov1/pay/payurl", null), PayResponse2.class, hashmap);
        requestManager.exec(payUrlCall, new JsonResponseListener(resultcallback, loadinglistener));
    }

    public final void cancelPayUrl()
    {
        if (payUrlCall != null)
            requestManager.abort(payUrlCall, null, true);
    }

    public final void cancelSendCoupon()
    {
        if (sendCouponCall != null)
            requestManager.abort(sendCouponCall, null, true);
    }

    private RequestSpec orderDetailCall;
    private RequestSpec payUrlCall;
    private Listener requestManager;
    private RequestSpec sendCouponCall;
}
