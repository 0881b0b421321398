/*
 * Posted by PayWebViewClient.onPageFinished through the fragment's handler, so that after each
 * page load the pay WebView takes focus moving downward.
 */
package com.baidu.baidulife.pay;

import android.view.View;
import android.webkit.WebView;

final class FocusRunnable implements Runnable {

    final PayWebViewClient webViewClient;

    FocusRunnable(PayWebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    @Override
    public void run() {
        WebView webView = webViewClient.fragment.getWebView();
        // The null check skips the focus request when no WebView is available.
        if (webView != null)
            webView.requestFocus(View.FOCUS_DOWN);
    }
}
