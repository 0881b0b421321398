/*
 * Chrome client for MovieWebFragment that extends ProgressWebChromeClient. It stores each received
 * page title in the fragment and calls attachTitleBar, so getTitleBarParam rebuilds the bar with
 * that title.
 */
package com.baidu.baidulife.web;

import android.webkit.WebView;

import com.baidu.baidulife.common.webview.ProgressWebChromeClient;

final class TitleChromeClient extends ProgressWebChromeClient {
    
    private final MovieWebFragment fragment;
    
    TitleChromeClient(MovieWebFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The field is written before attachTitleBar runs so that the rebuilt bar reads the new
        // title; a null title shows as empty.
        fragment.title = title;
        fragment.attachTitleBar();
    }
}
