/*
 * Web parameters for PayFragment, read from its argument Bundle: the cashier page URL, the order
 * id, an optional service, and whether to open order details after a success.
 */
package com.baidu.baidulife.pay;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidulife.base.WebParams;

final class PayDelegate extends WebParams {

    private final String payUrl;
    final String orderId;
    final String service;
    final boolean shouldOpenOrderDetail;
    final PayFragment fragment;

    /**
     * Set true by PayHandler and PayWebViewClient when the flow ends in success, failure or a
     * share; PayFragment.onWebBack reads it to decide whether to pop back to the order form.
     */
    boolean orderCompleted;

    /**
     * Throws IllegalArgumentException when the Bundle is null or when payURL or orderId is missing
     * or empty.
     */
    PayDelegate(PayFragment fr, Bundle args) {
        super(args);
        this.fragment = fr;
        if (args == null)
            throw new IllegalArgumentException("Fragment Bundle is null");
        payUrl = args.getString("payURL");
        if (TextUtils.isEmpty(payUrl))
            throw new IllegalArgumentException("payURL is null");
        orderId = args.getString("orderId");
        if (TextUtils.isEmpty(orderId))
            throw new IllegalArgumentException("orderId is null");
        String str = args.getString("service");
        // An empty service is normalized to null, so the request map and order-detail arguments
        // receive null rather than an empty string.
        service = TextUtils.isEmpty(str) ? null : str;
        // getBoolean yields false when the key is absent.
        shouldOpenOrderDetail = args.getBoolean("shouldOpenOrderDetail");
    }

    @Override
    protected String getDefaultUrl() {
        return payUrl;
    }

    @Override
    protected String getTitle() {
        return fragment.getPageName();
    }

}
