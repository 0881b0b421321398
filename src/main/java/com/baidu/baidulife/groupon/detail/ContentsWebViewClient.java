/*
 * Web view client for the package contents; returning true for every URL keeps the web view from
 * loading links tapped in the menu.
 */
package com.baidu.baidulife.groupon.detail;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ContentsWebViewClient extends WebViewClient {
	final PackageContentsHolder owner;

	ContentsWebViewClient(PackageContentsHolder owner) {
		this.owner = owner;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		return true;
	}
}
