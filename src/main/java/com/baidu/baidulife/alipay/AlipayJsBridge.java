/*
 * Exposes openNative to JavaScript so a page in a WebView can start an Alipay payment. The Base64
 * argument is decoded as UTF-8 JSON into a PayRequest. If an Alipay client is installed,
 * PayWithAppCallback is queued to pay through the app with appUrl. Otherwise, for account types
 * other than 1, PayCallback is queued to load payUrl in the WebView, and for type 1 a toast is
 * shown. Fragment, WebView and listener are weakly held, so a call after any of them is collected
 * does nothing.
 */
package com.baidu.baidulife.alipay;

import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.BaseFragment;
import com.baidu.baidulife.common.KeepMethod;
import com.baidu.baidulife.common.util.TaskExecutor;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.login.AccountManager;
import com.baidu.baidulife.pay.PayResultListener;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

/**
 * Alipay support for JavaScript.
 */
public final class AlipayJsBridge implements KeepMethod {
	
	private final WeakReference fragmentRef;
	private final WeakReference webViewRef;
	private final WeakReference listenerRef;

	public AlipayJsBridge(BaseFragment fragment, WebView payWebView,
			PayResultListener listener) {
		this.fragmentRef = new WeakReference(fragment);
		this.webViewRef = new WeakReference(payWebView);
		this.listenerRef = new WeakReference(listener);
	}

	/**
	 * Created on the first app payment and then reused, so its busy flag spans calls and drops new
	 * requests while a payment runs.
	 */
	AlipayPayment payer;

	@JavascriptInterface
	public final synchronized void openNative(String jsonAsBase64) {
		if (payer != null && payer.isBusy()) {
			return;
		}
		BaseFragment fragment = (BaseFragment) fragmentRef.get();
		WebView view = (WebView) webViewRef.get();
		PayResultListener listener = (PayResultListener) listenerRef.get();
		if (fragment == null || view == null || listener == null) {
			return;
		}
		PayRequest request;
		try {
			String payload = new String(Base64.decode(jsonAsBase64, 0),
					"UTF-8");
			request = new Gson().fromJson(payload, PayRequest.class);
		} catch (Exception e) {
			UiUtils.showToastResId(R.string.alipay_result_failed);
			return;
		}
		AlipayInstallChecker checker = AlipayInstallChecker
				.getInstance(fragment);
		if (checker.isAvailable()) {
			if (payer == null) {
				payer = new AlipayPayment();
			}
			TaskExecutor.getInstance().execute(
					fragment.getActivity(),
					new PayWithAppCallback(this, fragment,
							request, listener));
		} else {
			if (AccountManager.getInstance().getType() != 1) {
				TaskExecutor.getInstance().execute(
						fragment.getActivity(),
						new PayCallback(this, view, request));
			} else {
				Toast.makeText(
						App.getInstance(),
						App.getInstance().getString(R.string.alipay_no_qianbao),
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
