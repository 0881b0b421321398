/*
 * Main-thread message handler that ends the payment flow for PayFragment. A success message
 * carries the payment result string, which is parsed into a callback URL and loaded in the
 * WebView. Success and failure both mark the order completed and refresh the token, and on success
 * a half account is offered normalization in a dialog. Another message reports a shared order to
 * the server. The fragment is held weakly, so a message that arrives after the fragment is
 * collected is dropped.
 */
package com.baidu.baidulife.pay;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.model.BaseResponse;
import com.baidu.baidulife.common.net.UrlBuilder;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.login.AccountManager;
import com.baidu.baidulife.login.AlipayAccount;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class PayHandler extends Handler {
    /**
     * Sent by PayResultSender.onSuccess, with the raw result string as obj.
     */
    static final int MSG_RESULT_SUCCESS = 2586;
    /**
     * Sent by PayResultSender.onFailure and handled the same way as MSG_MOBILE_FAILURE.
     */
    static final int MSG_RESULT_FAILURE = 2587;
    static final int MSG_MOBILE_FAILURE = 41419;
    /**
     * Handled below by posting this order's id and service to the share-order endpoint.
     */
    private static final int MSG_SHARE_ORDER = -1360338706;

    /**
     * Weak so that a queued message does not keep a finished fragment alive.
     */
    private final WeakReference fragmentRef;

    PayHandler(PayFragment fragment) {
        super();
        this.fragmentRef = new WeakReference(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        PayFragment fragment = (PayFragment) fragmentRef.get();
        if (fragment == null)
            return;
        int i = msg.what;
        switch (i) {
            case MSG_SHARE_ORDER: {
                // 上报分享的订单
                Map map = new HashMap();
                // The service may be null when the arguments carried none, because PayDelegate
                // normalizes an empty value to null.
                map.put("order_id", ((PayDelegate) fragment.getWebParams()).orderId);
                map.put("service", ((PayDelegate) fragment.getWebParams()).service);
                fragment.getMapiService().exec(RequestBuilder.buildPost(
                        UrlBuilder.build("/promov1/account/shareorder", null), BaseResponse.class, map),
                        new ShareRequestListener(this));
                break;
            }
            case MSG_RESULT_SUCCESS: {
                String result = (String) msg.obj;
                //提交成功后设置
                ((PayDelegate)fragment.getWebParams()).orderCompleted = true;
                // The listener runs before any parsing, so it fires even when the result turns out
                // to be malformed.
                if(fragment.listener!=null)
                    fragment.listener.onPayFinished();
                // An empty result skips loading the callback URL, but the token refresh and the
                // account check still run.
                if (!TextUtils.isEmpty(result)) {
                    // The result is split on ';' with a pattern matching curly braces; a result
                    // such as resultStatus={S};result={R};callBackUrl={U} is meant to give the
                    // three keys read below.
                    JSONObject json = DataUtils.parseQueryToJson(result, ";", "[\\{\\}]");
                    if (json == null) {
                        UiUtils.showToastResId(R.string.alipay_result_failed);
                        // break leaves the whole switch, so every malformed result also skips the
                        // token refresh and the half-account check.
                        break;
                    }
                    String tagStatus = json.optString("resultStatus");
                    String tagResult = json.optString("result");
                    String callBackUrl = json.optString("callBackUrl");
                    if (TextUtils.isEmpty(tagStatus) || TextUtils.isEmpty(tagResult) || TextUtils.isEmpty(callBackUrl)) {
                        UiUtils.showToastResId(R.string.alipay_result_failed);
                        break;
                    }
                    // The inner result is split on '&' with a pattern matching double quotes, and
                    // it must carry both sign_type and sign.
                    JSONObject json2 = DataUtils.parseQueryToJson(tagResult, "&", "\"");
                    if (json2 == null) {
                        UiUtils.showToastResId(R.string.alipay_result_failed);
                        break;
                    }
                    String tagType = json2.optString("sign_type");
                    String tagSign = json2.optString("sign");
                    if (TextUtils.isEmpty(tagType) || TextUtils.isEmpty(tagSign)) {
                        UiUtils.showToastResId(R.string.alipay_result_failed);
                        break;
                    }
                    // With decoded callback U, status S, inner result R, type T and signature G,
                    // this builds U?resultStatus=S&result=enc(R)&sign_type=T&sign=enc(G). R is
                    // re-encoded because it contains the '&'-separated pairs parsed above.
                    StringBuilder url = new StringBuilder();
                    url.append(DataUtils.urlDecode(callBackUrl, "UTF-8"))
                            .append('?').append("resultStatus=").append(tagStatus)
                            .append('&').append("result=").append(DataUtils.urlEncode(tagResult, "UTF-8"))
                            .append('&').append("sign_type=").append(tagType)
                            .append('&').append("sign=").append(DataUtils.urlEncode(tagSign, "UTF-8"));
                    fragment.getWebView().loadUrl(url.toString());
                }
                // Reached on every success path that does not break out early.
                fragment.refreshToken();

                // 处理半账户
                boolean needImprove = false;
                // The current account is cast to AlipayAccount only after the account type check
                // passes.
                if (AccountManager.getInstance().getType() == 1) {
                    AlipayAccount account = (AlipayAccount) AccountManager.getInstance().getCurrentAccount();
                    if (account != null && account.isHalfAccount()) {
                        needImprove = true;
                    }
                }
                if (needImprove) {
                    FragmentActivity ac = fragment.getActivity();
                    // A detached fragment has no activity to host the dialog, so no dialog is
                    // shown.
                    if (ac != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ac);
                        AlertDialog dialog = builder.setTitle(App.getInstance().getString(R.string.alipay_normalize_dlg_title))
                                .setMessage(App.getInstance().getString(R.string.alipay_normalize_dlg_message))
                                .setPositiveButton(App.getInstance().getString(R.string.ok), new PayConfirmListener(
                                        fragment))
                                .setNegativeButton(App.getInstance().getString(R.string.cancel), new PayCancelListener(
                                        fragment))
                                .create();
                        dialog.show();
                    }
                }

                break;
            }
            case MSG_RESULT_FAILURE:
            // Failure also counts as completed, so back navigation can pop past the order form.
            case MSG_MOBILE_FAILURE: {
                //支付失败后设置
                ((PayDelegate)fragment.getWebParams()).orderCompleted = true;
                UiUtils.showToastResId(R.string.alipay_result_failed);
                fragment.refreshToken();

                break;
            }
        }
        super.handleMessage(msg);
    }


}
