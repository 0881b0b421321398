/*
 * Loads a page described by subclass-built WebParams into a WebView and remembers the last URL per
 * fragment class across instances. initContent configures the WebView; if params cannot be built
 * it shows a toast and goes back. Otherwise it loads a saved URL, the params URL or the default
 * URL. onPause stores the current URL in a static map while saveState is true, and goBack clears
 * saveState so the next pause removes the entry. The title bar has a back button wired to goBack.
 */
package com.baidu.baidulife.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.common.webview.ProgressWebChromeClient;
import com.baidu.baidulife.view.TitleBar;
import com.baidu.baidulife.view.TitleBarBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class WebFragment extends ImageLoaderFragment {
    /**
     * Keyed by fragment class; an entry is restored only by a page with the same default URL.
     */
    private static final Map sSavedStates = Collections.synchronizedMap(new HashMap());
    private WebView webView;
    /**
     * Set only after a successful load and cleared by goBack; it decides whether onPause saves or
     * removes this class's entry.
     */
    private boolean saveState = false;
    private WebParams params = null;

    /**
     * Returns false when createParams throws or returns null, for example when WebParams rejects a
     * null arguments bundle. Otherwise zoom is disabled, JavaScript is enabled and the subclass
     * hook runs.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private boolean initWebView(View view) {
        try {
            params = createParams(getArguments());
        } catch (Exception e) {
            params = null;
        }
        boolean initialized = false;
        if (params != null) {
            WebView webView = (WebView) view.findViewById(R.id.webview);
            this.webView = webView;
            WebSettings settings = webView.getSettings();
            settings.setBuiltInZoomControls(false);
            settings.setSupportZoom(false);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            WebViewClient webViewClient = createWebViewClient();
            if (null != webViewClient) {
                webView.setWebViewClient(webViewClient);
            }
            ProgressWebChromeClient chromeClient = new ProgressWebChromeClient();
            webView.setWebChromeClient(chromeClient);
            settings.setJavaScriptEnabled(true);
            UiUtils.removeJsBridge(webView);
            onWebViewReady(webView);
            initialized = true;
        }
        return initialized;
    }

    /**
     * Called once the WebView has been configured, before the page is loaded.
     * The return value is not used.
     *
     * @param webView
     *            configured WebView
     */
    protected boolean onWebViewReady(WebView webView) {
        return true;
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_web, container, false);
    }

    @Override
    protected final void initContent() {
        if (!initWebView(getContent())) {
            showToast(App.getInstance().getString(R.string.data_error));
            goBack();
        } else {
            // A saved entry for this class and default URL replaces the params URL. If that entry
            // holds a null URL, the default URL is loaded instead.
            Bundle bundle = (Bundle) sSavedStates.get(getClass());
            // TextUtils.equals treats two null default URLs as equal, so a saved entry also
            // applies when both are null.
            if (null != bundle && TextUtils.equals(params.getDefaultUrl(), bundle.getString("DEFAULT_URL"))) {
                params.setUrl(bundle.getString("LAST_URL"));
            }
            if (params.getUrl() != null) {
                webView.loadUrl(params.getUrl());
            } else {
                webView.loadUrl(params.getDefaultUrl());
            }
            // Saving starts only after a successful load, so a page that failed setup never writes
            // to the map.
            saveState = true;
            super.initContent();
        }
    }

    /**
     * Always consumes the back key and routes it through goBack.
     */
    @Override
    public final boolean onBackKey() {
        goBack();
        return true;
    }

    /**
     * saveState is cleared before onWebBack, so the next onPause drops the saved URL even when the
     * subclass handles back inside the page.
     */
    @Override
    public final void goBack() {
        saveState = false;
        if (!onWebBack()) {
            super.goBack();
        }
    }

    protected boolean onWebBack() {
        return false;
    }

    /**
     * Any failure to start the view intent, such as a missing handler, shows a short toast that
     * ends with the link.
     */
    protected final void onLinkSelected(String link) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception e) {
            Toast.makeText(getActivity(), "\u65e0\u6cd5\u6253\u5f00\u94fe\u63a5\n" + link, Toast.LENGTH_SHORT).show();
        }
    }

    protected abstract WebParams createParams(Bundle args);

    public final WebParams getWebParams() {
        return params;
    }

    /**
     * Returning null leaves the WebView's default client in place.
     */
    protected WebViewClient createWebViewClient() {
        return new FragmentWebViewClient(this);
    }

    /**
     * The title comes from the params title, then the page name, then app_name. The left button is
     * a back button, and the right button is set with 0 and null.
     */
    @Override
    public TitleBar getTitleBarParam() {
        String title = null;
        if (params != null && params.getTitle() != null) {
            title = params.getTitle();
        } else if (getPageName() != null) {
            title = getPageName();
        } else {
            title = App.getInstance().getString(R.string.app_name);
        }
        TitleBarBuilder titleBuilder = new TitleBarBuilder();
        titleBuilder.setTitle(title);
        titleBuilder.setLeftButton(R.drawable.icon_btn_back,
                new BackClickListener(this));
        titleBuilder.setRightButton(0, null);
        return titleBuilder.build();
    }

    public final WebView getWebView() {
        return webView;
    }

    /**
     * getUrl may return null. The saved LAST_URL is then null, and the next instance falls back to
     * the default URL.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (saveState) {
            Bundle bundle = new Bundle();
            bundle.putString("LAST_URL", webView.getUrl());
            bundle.putString("DEFAULT_URL", params.getDefaultUrl());
            sSavedStates.put(getClass(), bundle);
        } else {
            sSavedStates.remove(getClass());
        }
    }
}
