/*
 * Displays a web page that completes a social-login profile, after putting the bduss and ptoken
 * from the launching intent into the WebView cookie store for the start URL. When a loaded page's
 * URL contains the finish URL, injected JavaScript passes the page's HTML to the bridge object
 * registered as "local_obj". That object parses the HTML through SapiHelper and sends the result
 * to MyHandler, which turns the error code and message into the activity result and finishes.
 * setupViews must run before initData, because initData uses the view switcher and the WebView.
 * All WebView cookies are cleared when the activity is destroyed.
 */
package com.baidu.sapi2.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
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

import com.baidu.baidulife.R;
import com.baidu.baidulife.common.KeepMethod;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.view.OwnerHandler;
import com.baidu.sapi2.SapiHelper;
import com.baidu.sapi2.Utils;
import com.baidu.sapi2.social.model.FillUProfileResponse;

@SuppressLint("SetJavaScriptEnabled")
public class FillUProfileAcivity extends TitleActivity {

	/**
	 * Page-load indicator: reset and shown in onPageStarted, advanced by onProgressChanged, hidden
	 * in onPageFinished.
	 */
	ProgressBar mProgressBar;

	public static final String KEY_BDUSS = "bduss";

	public static final String KEY_PTOKEN = "ptoken";

	private ViewSwitcher mViewSwitcher;

	private TextView mRefresh;
	
	private WebView mWebView;

	/**
	 * Also rerun by the refresh text, so each call reseeds the cookies and reloads the start page.
	 * With no extras it returns and leaves the WebView empty without finishing; if either token
	 * fails Utils.isValid, the activity finishes instead.
	 */
	final void initData() {
		setTitleText(getString(R.string.sapi_social_fillprofile_start_title));
		mViewSwitcher.setDisplayedChild(0);
		Bundle b = getIntent().getExtras();
		if (null == b) {
			return;
		}

		String bduss = b.getString(KEY_BDUSS);
		String ptoken = b.getString(KEY_PTOKEN);
		if (Utils.isValid(bduss) && Utils.isValid(ptoken)) {
			// The sync manager must exist before sync() is called below; both cookies go on the
			// start URL so its first request carries them.
			CookieSyncManager.createInstance(this);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setCookie(
					SapiHelper.getInstance().getSocialFillStartUrl(),
					SapiHelper.getInstance().getBDUSSCookieString(bduss));
			cookieManager.setCookie(
					SapiHelper.getInstance().getSocialFillStartUrl(),
					SapiHelper.getInstance().getPtokenCookieString(ptoken));
			// Flushing before loadUrl gets the cookies into the store before the start page is
			// requested.
			CookieSyncManager.getInstance().sync();
			mWebView.loadUrl(SapiHelper.getInstance().getSocialFillStartUrl());
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sapi_social);
		if (!com.baidu.sapi2.loginshare.Utils.hasActiveNetwork(this)) {
			UiUtils.showToast("网络异常，请您的检查网络");
			finish();
		}
		setupViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		// removeAllCookie clears every WebView cookie for the app, not only the two set in
		// initData.
		CookieManager.getInstance().removeAllCookie();
		super.onDestroy();
	}

	@Override
	protected void onLeftBtnClick() {
		// The finally block makes finish() run even if hiding the soft keyboard throws.
		try {
			if (null != this.getCurrentFocus()
					&& null != this.getCurrentFocus().getWindowToken()) {
				((InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(this.getCurrentFocus()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} finally {
			finish();
		}
		super.onLeftBtnClick();
	}

	@Override
	protected void setupViews() {
		super.setupViews();
		setBtnVisibility(View.VISIBLE, View.INVISIBLE);
		setBtnText(R.string.sapi_back, R.string.sapi_social_desc);
		mViewSwitcher = (ViewSwitcher) findViewById(R.id.sapi_social_start_viewswitcher);
		mRefresh = (TextView) findViewById(R.id.sapi_social_start_refresh);
		mProgressBar = (ProgressBar) findViewById(R.id.sapi_social_start_progressbar);
		mWebView = (WebView) findViewById(R.id.sapi_social_start_wv_show);
		UiUtils.removeJsBridge(mWebView);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.getSettings().setSaveFormData(false);
		mWebView.getSettings().setSavePassword(false);
		InJavaScriptLocalObj jsInterface = new InJavaScriptLocalObj(new MyHandler(this));
		// Because showSource returns at once on null, this call sends no message.
		jsInterface.showSource(null);
		mWebView.addJavascriptInterface(jsInterface, "local_obj");
		mWebView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);// 页面加载完成
				mProgressBar.setVisibility(View.GONE);
				// A substring match, so any URL containing the finish URL triggers the injection;
				// innerHTML of the html element goes to showSource as a string.
				if (url.contains(SapiHelper.getInstance()
						.getSocialFillFinishUrl())) {
					view.loadUrl("javascript:window.local_obj.showSource("
							+ "document.getElementsByTagName('html')[0].innerHTML);");
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				mProgressBar.setProgress(0);
				mProgressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// the default handling cancels the load on certificate errors
				super.onReceivedSslError(view, handler, error);
			}

		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// 100 is never written; the bar is hidden in onPageFinished instead.
				if (newProgress < 100) {
					mProgressBar.setProgress(newProgress);
				}
			}

		});
		mWebView.requestFocus(View.FOCUS_DOWN);
		// Focus is requested on touch down and up so that input fields in the page can receive
		// keyboard input; returning false lets the WebView still handle the event itself.
		mWebView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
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

	/**
	 * Static, so it holds only the handler and no direct reference to the activity. It turns page
	 * HTML into a FillUProfileResponse and posts it as msg.obj.
	 */
	static final class InJavaScriptLocalObj implements KeepMethod{

		MyHandler handler;
		
		InJavaScriptLocalObj(MyHandler handler){
			this.handler = handler;
		}
		
		@JavascriptInterface
		public final void showSource(String html) {
			if (html == null) {
				return;
			}
			FillUProfileResponse value = SapiHelper.getInstance()
					.fillUProfileResult(html);
			Message msg = new Message();
			msg.obj = value;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * handleMessage does nothing when getOwner yields null. Otherwise it sets RESULT_OK with the
	 * code and message only for a non-null response; with a null one the activity finishes with
	 * the default RESULT_CANCELED.
	 */
	static class MyHandler extends OwnerHandler{
		
		public MyHandler(FillUProfileAcivity activity) {
			super(activity);
		}
		
		@Override
		public void handleMessage(Message msg){
			FillUProfileAcivity activity = (FillUProfileAcivity) this.getOwner();
			if (activity == null) {
				return;
			}
			FillUProfileResponse value = (FillUProfileResponse) msg.obj;
			if (value != null) {
				Intent intent = new Intent();
				intent.putExtra("sapi_resultcode", value.getErrorCode());
				intent.putExtra("sapi_resultmsg", value.getErrorMsg());
				activity.setResult(RESULT_OK, intent);
			}
			activity.finish();
			super.handleMessage(msg);
		}
	}
}
