/*
 * WebView client for the groupon detail page. It keeps navigation inside the same WebView and
 * hands telephone links to the dialer; its other overrides only call the default behaviour.
 */
package com.baidu.baidulife.groupon;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.baidulife.common.util.UiUtils;

final class GrouponWebViewClient extends WebViewClient {
    final GrouponDetailFragment owner;

    GrouponWebViewClient(GrouponDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // "tel:" links that carry a number open the dialer. A bare "tel:" and every other URL are
        // loaded into the same WebView.
        if (url.startsWith("tel:")) {
            // Dial telephone links instead of loading them
            String phoneNumber = url.substring("tel:".length());
            if (phoneNumber != null && phoneNumber.length() > 0) {
                UiUtils.dialPhone(owner.getActivity(), phoneNumber);
            } else {
                view.loadUrl(url);
            }
        } else {
            view.loadUrl(url);
        }
        // Returning true means the WebView never handles the navigation itself, because this
        // method has already dialed or loaded the URL.
        return true;
    }
}
