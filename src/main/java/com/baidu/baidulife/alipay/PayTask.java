/*
 * Runs one app payment on its own thread. It waits until the service connection is set, registers
 * the callback, calls Pay with the payload, then unregisters and unbinds. The response is verified
 * and passed to the listener, and any exception reports its message as a failure. In both cases
 * bound is cleared so that AlipayPayment accepts the next payment.
 */
package com.baidu.baidulife.alipay;

import com.alipay.android.app.IRemoteServiceCallback;
import com.baidu.baidulife.base.BaseFragment;
import com.baidu.baidulife.pay.PayResultListener;

final class PayTask implements Runnable {

	private final IRemoteServiceCallback callback;
	private final PayResultListener listener;
	private final BaseFragment fragment;
	private final String payload;

	PayTask(AlipayPayment owner,
			IRemoteServiceCallback callback,
			String payload,
			BaseFragment fragment,
			PayResultListener listener) {
		this.owner = owner;
		this.callback = callback;
		this.payload = payload;
		this.fragment = fragment;
		this.listener = listener;
	}

	@Override
	public final void run() {
		try {
			synchronized (owner.lock) {
				if (owner.service == null) {
					owner.lock.wait();
				}
			}
			String response;
			try {
				owner.service.registerCallback(callback);
				try {
					response = owner.service.Pay(payload);
				} finally {
					owner.service.unregisterCallback(callback);
				}
			} finally {
				// The service is cleared before unbinding, so the next pay call binds again.
				owner.service = null;
				fragment.getActivity().unbindService(owner.connection);
			}
			AlipayPayment.verifyResult(response);
			listener.onSuccess(response);
			owner.bound = false;
		} catch (Exception e) {
			listener.onFailure(e.getMessage());
			owner.bound = false;
		}
	}

	final AlipayPayment owner;
}
