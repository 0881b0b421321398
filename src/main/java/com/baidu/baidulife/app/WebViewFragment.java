/*
 * Fragment that shows one web page whose address and title come from query parameters of the host
 * activity's intent data URI. createView inflates the layout and stores the web view and the mask
 * overlay. onViewCreated sets up the WebView settings and installs the chrome and view clients.
 * onActivityCreated then reads the parameters, URL-decodes url, loads it and attaches the title
 * bar. A missing or empty url finishes the host activity instead. When the intent gives no title,
 * updateTitle lets a title supplied later fill the title bar.
 */
package com.baidu.baidulife.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.baidu.baidulife.R;
import com.baidu.baidulife.base.ImageLoaderFragment;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.view.TitleBar;
import com.baidu.baidulife.view.TitleBarBuilder;
import com.baidu.tuanlib.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WebViewFragment extends ImageLoaderFragment {

    /**
     * Set in createView; onViewCreated, onActivityCreated and onDestroy all dereference it without
     * a null check.
     */
    protected WebView webView;

    /**
     * Overlay that WebFragmentReloadListener hides before it reloads the page.
     */
    protected FrameLayout maskLayout;

    /**
     * Target address taken from the intent's url parameter and then decoded.
     */
    protected String url;

    protected String title;

    /**
     * 页面未指定标题时更新标题栏
     */
    static void updateTitle(WebViewFragment fragment, String newTitle) {
        // getPageName returns the intent's title parameter, so a title given in the intent is
        // never replaced by this call.
        if (TextUtils.isEmpty(fragment.getPageName())) {
            fragment.title = newTitle;
            fragment.attachTitleBar();
        }
    }

    @Override
    protected final String getPageName() {
        String key = "title";
        // Yields null when the intent has no data URI or the URI has no title parameter.
        Uri uri = getActivity().getIntent().getData();
        String t = null;
        if (uri != null)
            t = uri.getQueryParameter(key);
        return t;
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container) {
        View rs = inflater.inflate(R.layout.fragment_web, container, false);
        webView = (WebView) rs.findViewById(R.id.webview);
        maskLayout = (FrameLayout) rs.findViewById(R.id.mask);
        return rs;
    }

    /**
     * Opens the link in any app that handles ACTION_VIEW for it. If parsing or launching fails,
     * for example because no app matches, a short toast shows the link instead.
     */
    protected final void onLinkSelected(String uc) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uc));
            startActivity(i);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "无法打开链接\n" + uc, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public TitleBar getTitleBarParam() {
        TitleBarBuilder tb = new TitleBarBuilder();
        // title stays null until onActivityCreated or updateTitle assigns it.
        tb.setTitle(title);
        tb.setLeftButton(R.drawable.icon_btn_back, new WebFragmentBackListener(this));
        tb.setRightButton(0, null); // 右边什么都不显示
        return tb.build();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no data URI, nothing is loaded and no title bar is attached from here.
        Uri uri = getActivity().getIntent().getData();
        if (uri != null) {
            String kTitle = "title";
            title = uri.getQueryParameter(kTitle);
            String kUrl = "url";
            url = uri.getQueryParameter(kUrl);

            try {
                if (url != null) {
                    // getQueryParameter has already decoded once, so this decodes a second time;
                    // for example a%252Fb arrives as a%2Fb and becomes a/b. If decoding fails, the
                    // undecoded value is kept.
                    url = URLDecoder.decode(url, "utf-8");
                }
            } catch (UnsupportedEncodingException e) {
                LogUtil.warn("web", "decode url failed", e);
            }

            // Covers both a missing parameter and an empty decoded value; the host activity is
            // finished and nothing loads.
            if (TextUtils.isEmpty(url)) {
                LogUtil.error("web", "url is empty.");
                getActivity().finish();
                return;
            }

            webView.loadUrl(url);

            // Rebuilds the title bar now that title holds the intent's value.
            attachTitleBar();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Swapping in plain clients means the web view no longer holds the clients that were built
        // with this fragment.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);// 启用内置缩放控件
        webSettings.setSaveFormData(false);// 关闭自动保存表单数据
        webSettings.setSavePassword(false);// 关闭自动保存密码
        webSettings.setJavaScriptEnabled(true);// 允许js function执行

        webSettings.setSupportZoom(true);// 支持页面缩放
        webSettings.setLoadWithOverviewMode(true);// 页面按宽度缩放到适合webview的大小
        webSettings.setUseWideViewPort(true);// 页面采用一个比较宽的视窗

        UiUtils.removeJsBridge(webView);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebFragmentChromeClient chromeClient = new WebFragmentChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        WebFragmentViewClient nwvc = new WebFragmentViewClient(this);
        // Both clients receive this fragment; the view client's fragment field is what
        // WebFragmentReloadListener uses to reach the mask and the web view.
        webView.setWebViewClient(nwvc);
    }

}
