/*
 * Web view client for WebViewFragment. It keeps http and https navigation inside the view and
 * hands links with other schemes to the fragment. It copies the page title to the fragment when a
 * load ends, and shows a clickable mask when a load fails.
 */
package com.baidu.baidulife.app;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * http(s)链接在页面内打开，其他链接交给系统；加载失败时显示遮罩，点遮罩重新加载
 */
final class WebFragmentViewClient extends WebViewClient {
    final WebViewFragment fragment;

    WebFragmentViewClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the URL itself. A link such as "tel:123" goes to
        // onLinkSelected instead, and the method returns true.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        fragment.onLinkSelected(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        WebViewFragment.updateTitle(fragment, view.getTitle());
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        fragment.maskLayout.setVisibility(View.VISIBLE);
        // A new reload listener is set on every error, replacing the previous one.
        fragment.maskLayout.setOnClickListener(new WebFragmentReloadListener(this));
    }
}
