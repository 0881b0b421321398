/*
 * Standalone web screen that loads the movie_url argument into a WebView with JavaScript and DOM
 * storage turned on and zoom turned off. MovieWebViewClient keeps navigation inside the view
 * except for tel: links, and TitleChromeClient copies each page title into title and rebuilds the
 * title bar. The hardware back key walks back through the WebView history first, while the
 * title-bar back button leaves at once.
 */
package com.baidu.baidulife.web;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.baidulife.R;
import com.baidu.baidulife.base.ImageLoaderFragment;
import com.baidu.baidulife.common.util.Logger2;
import com.baidu.baidulife.view.TitleBar;
import com.baidu.baidulife.view.TitleBarBuilder;

public final class MovieWebFragment extends ImageLoaderFragment {
    
    private WebView webView;
    /**
     * Package-private so TitleChromeClient can write it; stays null until the first page title
     * arrives.
     */
    String title;
    
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent and returned as the fragment's content view.
        View contentView = inflater.inflate(R.layout.fragment_web, null, false);
        webView = (WebView) contentView.findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode fits wide pages to the screen width when they
        // load.
        settings.setUseWideViewPort(true); 
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.requestFocus();
        // Both clients are set before loadUrl, so the first navigation and the first title already
        // pass through them.
        webView.setWebViewClient(new MovieWebViewClient(this));
        webView.setWebChromeClient(new TitleChromeClient(this));
        // Requires arguments to have been set; a null arguments Bundle throws NullPointerException
        // here.
        String url = getArguments().getString("movie_url");
        Logger2.log("MovieWebFragment", "start url=" + url);
        // A missing or empty URL leaves the WebView blank.
        if (!TextUtils.isEmpty(url))
            webView.loadUrl(url);
        return contentView;
    }

    @Override
    protected String getPageName() {
        return null;
    }
    
    @Override
    public boolean onBackKey() {
        // Returns true even when webView is null, so the key is consumed without navigating.
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                goBack();
            }
        }
        return true;
    }

    @Override
    public TitleBar getTitleBarParam() {
        TitleBarBuilder builder = new TitleBarBuilder();
        // Shows an empty title until a page title arrives.
        builder.setTitle(title != null ? title : "");
        builder.setLeftButton(R.drawable.icon_btn_back, new BackClickListener(this));
        // Leaves the right side of the title bar without a button.
        builder.setRightButton(0, null);
        return builder.build();
    }
}
