/*
 * Task callback for paying without the Alipay app. On success the WebView loads the request's
 * payUrl, but only when it is an http or https URL. Failure does nothing.
 */
package com.baidu.baidulife.alipay;

import android.net.Uri;
import android.webkit.WebView;

import com.baidu.baidulife.common.util.TaskCallback;

final class PayCallback implements TaskCallback {

	PayCallback(AlipayJsBridge outer, WebView view, PayRequest request) {
		this.outer = outer;
		this.view = view;
		this.request = request;
	}

	@Override
	public final void onSuccess() {
		if (isWebUrl(request.payUrl)) {
			view.loadUrl(request.payUrl);
		}
	}

	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url.trim()).getScheme();
		return "https".equalsIgnoreCase(scheme)
				|| "http".equalsIgnoreCase(scheme);
	}

	@Override
	public final void onFailure() {
	}

	final AlipayJsBridge outer;
	private final WebView view;
	private final PayRequest request;
}
