/*
 * Keeps all navigation inside the movie WebView, except that a tel: link with a number opens the
 * dialer through UiUtils.dialPhone.
 */
package com.baidu.baidulife.web;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.baidulife.common.util.Logger2;
import com.baidu.baidulife.common.util.UiUtils;

final class MovieWebViewClient extends WebViewClient {
    
    private final MovieWebFragment fragment;
    
    MovieWebViewClient(MovieWebFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger2.log("MovieWebFragment", "OverrideUrl url=" + url);
        // A tel: link with an empty number falls through and is loaded as an ordinary URL.
        if (url.startsWith("tel:")) {
            String number = url.substring("tel:".length());
            if (!TextUtils.isEmpty(number)) {
                UiUtils.dialPhone(fragment.getActivity(), number);
                return true;
            }
        }
        // Loads the URL in this same view and returns true, so no link is handed to another app;
        // tel:N dials N, while any other link loads here.
        view.loadUrl(url);
        return true;
    }

}
