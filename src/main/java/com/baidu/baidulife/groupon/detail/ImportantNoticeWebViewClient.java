/*
 * Returns true for every URL the important notice page tries to load, so the WebView never leaves
 * the notice content.
 */
package com.baidu.baidulife.groupon.detail;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ImportantNoticeWebViewClient extends WebViewClient {
    
    final ImportantNoticeHolder holder;
    
    ImportantNoticeWebViewClient(ImportantNoticeHolder h) {
        holder = h;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }
}
