/*
 * Returns true for every URL the agent notice page tries to load, so the WebView never leaves the
 * notice content.
 */
package com.baidu.baidulife.groupon.detail;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AgentNoticeWebViewClient extends WebViewClient {
    
    final AgentNoticeHolder holder;
    
    AgentNoticeWebViewClient(AgentNoticeHolder h) {
        holder = h;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }
    
}
