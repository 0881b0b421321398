package com.baidu.sapi2.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.KeepMethod;
import com.baidu.baidulife.common.UserAccount;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.login.AccountManager;
import com.baidu.baidulife.view.OwnerHandler;
import com.baidu.sapi2.SapiHelper;
import com.baidu.sapi2.loginshare.Utils;
import com.baidu.sapi2.social.config.SocialType;
import com.baidu.sapi2.social.model.SocialResponse;

import java.lang.ref.WeakReference;

/**
 * Social login screen. It loads the bind URL in a WebView and reads the HTML of the result page
 * through the "local_obj" JavaScript interface. The parsed response goes to mainHandler, which
 * stores the account and finishes with RESULT_OK on success.
 */
@SuppressLint("SetJavaScriptEnabled")
public class SocialLoginAcitivity extends TitleActivity {

    public static final String KEY_SOCIAL_TYPE = "sapi_social_type";
    public static final String KEY_SOCIAL_SSO_INFO = "sapi_social_sso_info";
    public static final String KEY_SOCIAL_ACCESSTOKEN = "sapi_social_accesstoken";
    public static final String KEY_SOCIAL_OSUID = "sapi_social_osuid";

    public static final String SINA_REDIRECTURL = "http://www.redirect.example";
    public static final String SINA_APPKEY = "YOUR_SINA_APPKEY";
    public static final String QQ_APPID = "YOUR_QQ_APPID";
    public static final String QQ_SCOPE = "get_user_info,get_simple_userinfo,get_user_profile";

    SocialType mSocialType;
    private Bundle ssoInfo;
    MainHandler mainHandler;

    boolean isSSO = false;
    private String accesToken;
    private String osuid;

    private void getIntentInfo() {
        mSocialType = SocialType.getSocialType(getIntent().getIntExtra(KEY_SOCIAL_TYPE, SocialType.UNKNOWN.getType()));
        ssoInfo = getIntent().getBundleExtra(KEY_SOCIAL_SSO_INFO);
        // SSO mode depends only on the bundle being present. A bundle without a token or osuid
        // still sets isSSO, but initData then loads the plain bind URL.
        this.isSSO = (this.ssoInfo != null) ? true : false;
        if (ssoInfo != null) {
            accesToken = this.ssoInfo.getString(KEY_SOCIAL_ACCESSTOKEN);
            osuid = this.ssoInfo.getString(KEY_SOCIAL_OSUID);
        }
    }

    /**
     * Also called by the refresh link, so it must be safe to run again: it resets the switcher and
     * reloads the page. Social types other than QQ, Sina Weibo and Renren get an empty title.
     */
    final void initData() {

        String title = "";
        if (mSocialType.getType() == SocialType.QQ.getType()) {
            title = getString(R.string.sapi_social_login_title_qq);
        } else if (mSocialType.getType() == SocialType.SINA_WEIBO.getType()) {
            title = getString(R.string.sapi_social_login_title_weibo);
        } else if (mSocialType.getType() == SocialType.RENREN.getType()) {
            title = getString(R.string.sapi_social_login_title_renren);
        }
        setTitleText(title);
        mViewSwitcher.setDisplayedChild(0);
        mRefresh.setText(getString(R.string.sapi_social_loading_refresh));

        // The SSO bind URL is used only when both the access token and osuid are non-empty.
        if (isSSO && !TextUtils.isEmpty(accesToken) && !TextUtils.isEmpty(osuid)) {
            mWebView.loadUrl(SapiHelper.getInstance().getSocialBindUrl(mSocialType, accesToken, osuid));
        } else {
            mWebView.loadUrl(SapiHelper.getInstance().getSocialBindUrl(mSocialType));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_social);

        if (!Utils.hasActiveNetwork(this)) {
            UiUtils.showToast((CharSequence) App.getInstance().getString(R.string.alert_network_unavailable));
            finish();
        }

        // Created before setupViews registers the JS interface. showSource drops any result while
        // mainHandler is null.
        mainHandler = new MainHandler(this);
        // Must run before setupViews and initData, because the page callbacks read isSSO and
        // initData reads mSocialType and the SSO fields.
        getIntentInfo();
        setupViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Removes the login page's session cookies when the screen is destroyed.
        CookieManager.getInstance().removeSessionCookie();
        super.onDestroy();
    }

    static class MainHandler extends OwnerHandler {
        public MainHandler(SocialLoginAcitivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SocialLoginAcitivity activity = (SocialLoginAcitivity) super.getOwner();
            if (activity != null) {
                SocialResponse response = (SocialResponse) msg.obj;
                // A null response or a non-zero error code counts as failure.
                if (response != null && response.getErrorCode() == 0) {
                    // The new account is installed first, so the setters below act on it through
                    // AccountManager.
                    App.getAppComponents().setAccount(
                            new UserAccount(response));
                    AccountManager.getInstance().getCurrentAccount().setBduid(
                            response.getBduid());
                    AccountManager.getInstance().getCurrentAccount().setUserId(
                            response.getBduss());
                    AccountManager.getInstance().getCurrentAccount().setPassportName(
                            response.getBaidu_uname());
                    AccountManager.getInstance().getCurrentAccount().setDisplayName(
                            response.getDisplayname());
                    activity.setResult(Activity.RESULT_OK);

                    activity.finish();
                } else {
                    // No result is set on failure, so the caller gets RESULT_CANCELED.
                    activity.mViewSwitcher.setDisplayedChild(1);
                    activity.finish();
                }
                super.handleMessage(msg);
            }
        }

    }

    /**
     * Holds the activity only weakly, so the WebView bridge does not keep a finished activity
     * alive. JavaScript interface calls run off the UI thread, so the result is posted to
     * mainHandler instead of being handled here.
     */
    static final class SocialLoginJavaScriptInterface implements KeepMethod {

        private final WeakReference ownerRef;

        SocialLoginJavaScriptInterface(SocialLoginAcitivity owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @JavascriptInterface
        public final void showSource(String str) {

            // A null argument is ignored, which is why the call in setupViews has no effect.
            if (str != null) {
                SocialLoginAcitivity owner = (SocialLoginAcitivity) ownerRef
                        .get();
                if (owner != null && owner.mainHandler != null) {
                    // Without a social type the HTML cannot be parsed, so the result is dropped
                    // silently.
                    if (owner.mSocialType == null) {
                        return;
                    }

                    SocialResponse response = SapiHelper.getInstance().authResult(str, owner.mSocialType);
                    Message message = new Message();
                    message.obj = response;
                    owner.mainHandler.sendMessage(message);
                }
            }
        }

    }

    ProgressBar mProgressBar;

    private TextView mRefresh;

    private WebView mWebView;

    ViewSwitcher mViewSwitcher;

    @Override
    protected void onLeftBtnClick() {
        try {
            // Hides the keyboard before leaving. The finally block ensures finish runs even if the
            // lookup throws.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } finally {
            finish();
        }
        super.onLeftBtnClick();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // INVISIBLE hides the right button but keeps its space in the title bar.
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setBtnText(R.string.sapi_back, R.string.sapi_social_desc);

        this.mViewSwitcher = (ViewSwitcher) findViewById(R.id.sapi_social_start_viewswitcher);
        this.mRefresh = (TextView) findViewById(R.id.sapi_social_start_refresh);
        this.mProgressBar = (ProgressBar) findViewById(R.id.sapi_social_start_progressbar);

        this.mWebView = ((WebView) findViewById(R.id.sapi_social_start_wv_show));
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        // Clears every cookie before the page loads, so an earlier login session is not reused.
        CookieManager.getInstance().removeAllCookie();
        UiUtils.removeJsBridge(mWebView);
        this.mWebView.getSettings().setJavaScriptEnabled(true);
        this.mWebView.setScrollBarStyle(0);
        // The WebView stores neither form data nor passwords typed on the login page.
        this.mWebView.getSettings().setSaveFormData(false);
        this.mWebView.getSettings().setSavePassword(false);

        SocialLoginJavaScriptInterface jsInterface = new SocialLoginJavaScriptInterface(this);
        jsInterface.showSource(null);
        // The name "local_obj" must match window.local_obj in the injected script.
        this.mWebView.addJavascriptInterface(jsInterface, "local_obj");

        this.mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
                CookieManager.getInstance().setCookie(url, null);
                // On the result pages, hand the page HTML to the JS interface for parsing
                if (!isSSO) {
                    // In SSO mode the SSO finish URL triggers reading the page instead of the
                    // after-auth URL. The finish-bind URL triggers it in both modes.
                    if (url.contains(SapiHelper.getInstance().getSocialAfterAuthUrl())
                            || url.contains(SapiHelper.getInstance().getSocialFinishBindUrl())) {

                        // Sends the full inner HTML of the html element to showSource. The name
                        // must match the one passed to addJavascriptInterface.
                        view.loadUrl("javascript:window.local_obj.showSource"
                                + "(document.getElementsByTagName('html')[0].innerHTML);");
                    }
                } else {
                    if (url.contains(SapiHelper.getInstance().getSocialSSOFinishUrl())
                            || url.contains(SapiHelper.getInstance().getSocialFinishBindUrl())) {
                        view.loadUrl("javascript:window.local_obj.showSource"
                                + "(document.getElementsByTagName('html')[0].innerHTML);");
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Restarts the bar for every page, including redirects.
                mProgressBar.setProgress(0);
                mProgressBar.setVisibility(View.VISIBLE);

            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, final SslError error) {
                // The default handling cancels the load on a certificate error
                super.onReceivedSslError(view, handler, error);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
                finish();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress 100 is skipped because onPageFinished hides the bar.
                if (newProgress < 100) {
                    mProgressBar.setProgress(newProgress);
                }
            }

        });

        mWebView.requestFocus(View.FOCUS_DOWN);
        mWebView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Gives the WebView focus on touch so that fields in the page receive keyboard
                // input. Returning false lets the WebView still handle the touch.
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                    if (!v.hasFocus()) {
                        v.requestFocus();
                    }
                    break;
                }
                return false;
            }
        });

        mRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }
}
