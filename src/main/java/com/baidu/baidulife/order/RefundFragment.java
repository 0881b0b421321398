/*
 * Web page for refunds: RefundWebPage supplies the URL from the arguments and the title, and
 * RefundWebViewClient handles navigation. Links under the configured mtuan base URL show the
 * loading dialog, load, and notify the listener set through setListener. The client dismisses
 * loading when a page finishes.
 */
package com.baidu.baidulife.order;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.WebFragment;
import com.baidu.baidulife.base.WebParams;
import com.baidu.baidulife.common.AppConfig;

public final class RefundFragment extends WebFragment {

    RefundListener listener;

    @Override
    protected WebParams createParams(Bundle arguments) {
        return new RefundWebPage(this, arguments);
    }

    @Override
    protected WebViewClient createWebViewClient() {
        String baseUrl = AppConfig.getInstance().getMtuanUrl();
        return new RefundWebViewClient(this, baseUrl);
    }

    @Override
    protected String getPageName() {
        return App.getInstance().getString(R.string.refund_title);
    }

    /**
     * Focuses the web view when it exists and reports ready in either case.
     */
    @Override
    protected boolean onWebViewReady(WebView webview) {
        if (webview != null) {
            webview.requestFocus();
        }
        return true;
    }

    public void setListener(RefundListener listener) {
        this.listener = listener;
    }

    /**
     * The loading dialog stays until RefundWebViewClient sees the page finish.
     */
    final void showProgress() {
        showLoading(null);
    }

}
