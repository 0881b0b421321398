/*
 * Cashier web screen. createParams builds a PayDelegate from the arguments, and onWebViewReady
 * attaches the AlixProxy JavaScript bridge, whose results reach PayHandler as messages through
 * PayResultSender. PayWebViewClient routes the custom links. PayHandler and PayWebViewClient then
 * mark the order completed, call the PayCompletionListener and refresh the account token. Once the
 * order is completed, back navigation pops straight past the order-form entry when that entry is
 * on the back stack.
 */
package com.baidu.baidulife.pay;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.WebFragment;
import com.baidu.baidulife.base.WebParams;
import com.baidu.baidulife.common.model.BaseResponse;
import com.baidu.baidulife.common.net.UrlBuilder;
import com.baidu.baidulife.alipay.AlipayJsBridge;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

public final class PayFragment extends WebFragment {

    /**
     * Shared with PayWebViewClient and PayResultSender; the handler holds this fragment only
     * weakly.
     */
    PayHandler handler = new PayHandler(this);
    private PayResultSender callback = new PayResultSender(this);
    private AlipayJsBridge jsInterface;

    /**
     * Optional and may stay null; every caller checks it before use.
     */
    PayCompletionListener listener;

    @Override
    protected WebParams createParams(Bundle arguments) {
        return new PayDelegate(this, arguments);
    }

    @Override
    protected String getPageName() {
        return App.getInstance().getString(R.string.casher);
    }

    public void setListener(PayCompletionListener l) {
        this.listener = l;
    }

    @Override
    protected boolean onWebViewReady(WebView webView) {
        // The bridge gets the PayResultSender, so the results it reports are posted as handler
        // messages instead of being handled directly.
        jsInterface = new AlipayJsBridge(this, webView, callback);
        // Exposed under the name AlixProxy; PayWebViewClient keeps only pages on the cashier's
        // scheme and host inside this WebView.
        webView.addJavascriptInterface(jsInterface, "AlixProxy");
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        return true;
    }

    @Override
    public boolean onWebBack() {
        // 支付流程结束后，若返回栈中有订单填写页，则直接弹回该页
        PayDelegate params = (PayDelegate) getWebParams();
        if (params == null)
            return false;
        // Until the order is completed, returning false leaves back handling to the caller.
        if (params.orderCompleted && hasBackStackEntry("groupon_goto_create_order")) {
            // POP_BACK_STACK_INCLUSIVE pops the named entry itself along with everything above it.
            getFragmentManager().popBackStack("groupon_goto_create_order",
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return true;
        }
        return false;
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new PayWebViewClient(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    final void refreshToken() {
        // POSTs to the refreshtoken endpoint with no parameters; EmptyRequestListener discards the
        // response.
        RequestSpec spec = RequestBuilder.buildPost(UrlBuilder.build("/promov1/account/refreshtoken", null),
        BaseResponse.class);
        getMapiService().exec(spec, new EmptyRequestListener(this));
    }

}
