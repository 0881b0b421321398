/*
 * Keeps refund navigation inside the web view and limited to the base URL.
 */
package com.baidu.baidulife.order;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RefundWebViewClient extends WebViewClient {
    private final String baseUrl;

    final RefundFragment fragment;

    RefundWebViewClient(RefundFragment mFragment, String baseUrl) {
        super();
        this.fragment = mFragment;
        this.baseUrl = baseUrl;
    }

    /**
     * Returns true for every URL, so links outside baseUrl go nowhere; matching links show
     * loading, load here and notify the listener at once, before the page finishes.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(baseUrl)) {
            fragment.showProgress();
            view.loadUrl(url);
            if (fragment.listener != null) {
                fragment.listener.onRefundFinished();
            }
        }
        return true;
    }

    /**
     * Closes the dialog opened by showProgress whenever any page finishes.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.dismissLoading();
    }

}
