package com.baidu.baidulife.pay;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.order.OrderDetailFragment;
import com.baidu.baidulife.share.ShareHelper;
import com.baidu.baidulife.share.ShareType;
import com.baidu.cloudsdk.social.share.ShareContent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

final class PayWebViewClient extends WebViewClient {

    private static final String SHARE_ORDER_PREFIX = "baidulife://pay.share/order?";
    private static final String TIEBA_PREFIX = "baidulife://pay.tieba?";
    /**
     * This is also a prefix of the two constants above, so those must be tested first; reordering
     * the branches would treat shares and tieba links as payment success.
     */
    private static final String RESULT_SUCCESS_PREFIX = "baidulife://pay.";

    final PayFragment fragment;

    PayWebViewClient(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancels the load on any certificate error instead of proceeding.
        handler.cancel();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Posted rather than run at once, so focus is requested after this callback returns.
        fragment.handler.post(new FocusRunnable(this));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load an empty URL itself.
        if (TextUtils.isEmpty(url))
            return false;
        // The order is marked completed before any validation, so even a share that fails still
        // counts as completed for back navigation.
        if (url.startsWith(SHARE_ORDER_PREFIX)) {
            ((PayDelegate) fragment.getWebParams()).orderCompleted = true;
            // The query after the prefix is split on '&'; for example,
            // ...order?target_platform=P&content_text=T gives the keys target_platform and
            // content_text.
            JSONObject json = DataUtils.parseQueryToJson(url.substring(SHARE_ORDER_PREFIX.length()), "&", "");
            if (json == null) {
                UiUtils.showToastResId(R.string.share_fail);
                return true;
            }
            String platformId = json.optString("target_platform");
            String shareText = json.optString("content_text");
            String imgUrl = json.optString("content_img");
            String shareUrl = json.optString("content_url");
            String orderId = json.optString("order_id");
            String serviceName = json.optString("service");
            // Platform and text are required, while the image and the link are optional.
            if (TextUtils.isEmpty(platformId) || TextUtils.isEmpty(shareText)) {
                UiUtils.showToastResId(R.string.share_fail);
                return true;
            }
            if (DataUtils.equalsSafe(((PayDelegate) fragment.getWebParams()).orderId, orderId) &&
                    DataUtils.equalsSafe(((PayDelegate) fragment.getWebParams()).service, serviceName)) {
            }
            ShareType platform = ShareType.fromStatId(platformId);
            // A platform id that maps to no ShareType ends the share with a failure toast.
            if (platform == null) {
                UiUtils.showToastResId(R.string.share_fail);
                return true;
            }
            ShareContent shareContext = new ShareContent();
            // The app name, the decoded text, the optional image Uri and the link are passed to
            // the share content in that order.
            shareContext.a(App.getInstance().getString(R.string.app_name));
            // Query values arrive percent-encoded. UTF-8 is a standard charset, so the exception
            // branches only guard the checked exception, and they end the share with a toast.
            try {
                shareContext.b(URLDecoder.decode(shareText, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                UiUtils.showToastResId(R.string.share_fail);
                return true;
            }
            if (!TextUtils.isEmpty(imgUrl)) {
                try {
                    shareContext.a(Uri.parse(URLDecoder.decode(imgUrl, "UTF-8")));
                } catch (UnsupportedEncodingException e) {
                    UiUtils.showToastResId(R.string.share_fail);
                    return true;
                }
            }
            if (!TextUtils.isEmpty(shareUrl)) {
                try {
                    shareContext.c(URLDecoder.decode(shareUrl, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    UiUtils.showToastResId(R.string.share_fail);
                    return true;
                }
            } else {
                // Without content_url, the share uses the app's default share URL string.
                shareContext.c(App.getInstance().getString(R.string.share_default_url));
            }
            // fragment.handler is passed along, so share-related messages are delivered to
            // PayHandler.
            ShareHelper.share(fragment.getActivity(), fragment.handler, shareContext, platform);
        } else if (url.startsWith(TIEBA_PREFIX)) {
            // A tieba link carries its parameters in the query, for example
            // ...tieba?title=T&url=U.
            JSONObject json = DataUtils.parseQueryToJson(url.substring(TIEBA_PREFIX.length()), "&", "");
            if (json == null)
                return true;
            String tiebaTitle = null;
            String rawTitle = json.optString("title");
            // An empty or undecodable title stays null, and TiebaDelegate then falls back to
            // TiebaFragment's page name.
            if (!TextUtils.isEmpty(rawTitle)) {
                try {
                    tiebaTitle = URLDecoder.decode(rawTitle, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // title stays null
                }
            }
            String tiebaUrl = json.optString("url");
            try {
                tiebaUrl = URLDecoder.decode(tiebaUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return true;
            }
            TiebaFragment fragment2 = new TiebaFragment();
            Bundle arguments = new Bundle();
            arguments.putString("title", tiebaTitle);
            arguments.putString("url", tiebaUrl);
            fragment2.setArguments(arguments);
            // The same Bundle is set on the new fragment and also passed to replaceFragment.
            fragment.replaceFragment(fragment2, R.id.frame_root, true, arguments);
        } else if (url.startsWith(RESULT_SUCCESS_PREFIX)) {
            ((PayDelegate) fragment.getWebParams()).orderCompleted = true;
            if (fragment.listener != null)
                fragment.listener.onPayFinished();
            // Opens details for this order and service when the arguments asked for it; otherwise
            // it returns to the previous screen.
            if (((PayDelegate) fragment.getWebParams()).shouldOpenOrderDetail) {
                OrderDetailFragment fragment2 = new OrderDetailFragment();
                Bundle arguments = new Bundle();
                arguments.putString("id", ((PayDelegate) fragment.getWebParams()).orderId);
                arguments.putString("service", ((PayDelegate) fragment.getWebParams()).service);
                fragment2.setArguments(arguments);
                fragment.replaceFragment(fragment2, R.id.frame_root, true, arguments);
            } else {
                fragment.goBack();
            }
        } else {
            // Only the cashier's own site loads here, where the AlixProxy bridge is exposed; other
            // sites open in the browser.
            Uri cashier = Uri.parse(((PayDelegate) fragment.getWebParams()).getDefaultUrl());
            Uri page = Uri.parse(url);
            if (TextUtils.equals(page.getScheme(), cashier.getScheme())
                    && TextUtils.equals(page.getAuthority(), cashier.getAuthority())) {
                ((PayDelegate) fragment.getWebParams()).setUrl(url);
                view.loadUrl(url);
            } else {
                // ACTION_VIEW hands the URL to whichever app handles it.
                fragment.startActivity(new Intent(Intent.ACTION_VIEW, page));
            }
        }
        // Every branch returns true, including the share failures above, so the WebView never
        // loads a custom link itself.
        return true;
    }
}
