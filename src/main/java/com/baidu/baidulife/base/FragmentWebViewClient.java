/*
 * Web view client for WebFragment that loads http and https URLs in place and passes every other
 * URL to the fragment's onLinkSelected.
 */
package com.baidu.baidulife.base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * http(s)链接在页面内打开，其他链接交给系统
 */
final class FragmentWebViewClient extends WebViewClient {
    final WebFragment fragment;

    FragmentWebViewClient(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        fragment.onLinkSelected(url);
        return true;
    }
}
