/*
 * Chrome client for WebViewFragment's web view, installed in onViewCreated. It keeps a reference
 * to the fragment and passes each progress update straight to ProgressWebChromeClient.
 */
package com.baidu.baidulife.app;

import android.webkit.WebView;

import com.baidu.baidulife.common.webview.ProgressWebChromeClient;

public final class WebFragmentChromeClient extends ProgressWebChromeClient {

    final WebViewFragment fragment;

    /**
     * @param fragment 所属的网页Fragment
     */
    public WebFragmentChromeClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
    }
}
