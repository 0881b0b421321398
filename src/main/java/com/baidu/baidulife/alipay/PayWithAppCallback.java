/*
 * Task callback for paying through the installed Alipay app. On success it passes the request's
 * appUrl to the bridge's shared AlipayPayment, which returns false without starting if a payment
 * is already running. Failure does nothing.
 */
package com.baidu.baidulife.alipay;

import com.baidu.baidulife.base.BaseFragment;
import com.baidu.baidulife.common.util.TaskCallback;
import com.baidu.baidulife.pay.PayResultListener;

final class PayWithAppCallback implements TaskCallback {

	PayWithAppCallback(AlipayJsBridge outer, BaseFragment fragment,
			PayRequest request, PayResultListener listener) {
		this.outer = outer;
		this.fragment = fragment;
		this.request = request;
		this.listener = listener;
	}

	@Override
	public final void onSuccess() {
		outer.payer.pay(fragment, request.appUrl, listener);
	}

	@Override
	public final void onFailure() {
	}

	final AlipayJsBridge outer;
	private final BaseFragment fragment;
	private final PayRequest request;
	private final PayResultListener listener;
}
