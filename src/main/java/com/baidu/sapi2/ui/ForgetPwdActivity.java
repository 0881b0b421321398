/*
 * Loads the URL from the "url" extra in a full-screen WebView with JavaScript on. It hands sms:
 * links to an SMS app instead of loading them, and uses Back to move through the WebView history
 * before leaving. Pause and resume are reported to StatService.
 */
package com.baidu.sapi2.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.log.Logger;

public class ForgetPwdActivity extends Activity {

	public static final String URL_KEY = "url";

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWebView = new WebView(this);
		UiUtils.removeJsBridge(mWebView);
		mWebView.getSettings().setJavaScriptEnabled(true);

		String url = getIntent().getStringExtra(URL_KEY);
		setContentView(mWebView);
		mWebView.loadUrl(url);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!TextUtils.isEmpty(url) && url.startsWith("sms:")) {
					// Only the "sms:" prefix is swapped, so "sms:123" becomes "smsto:123" for an
					// ACTION_SENDTO intent.
					String number = url.replace("sms:", "");
					Uri mmsUri = Uri.parse("smsto:" + number);
					Intent mmsIntent = new Intent(Intent.ACTION_SENDTO, mmsUri);
					// A failure to start the intent is swallowed, and true is returned either way
					// so the WebView never tries to load the sms: URL itself.
					try {
						startActivity(mmsIntent);
					} catch (Exception e) {
					}
					return true;
				}
				return false;
			}
		});
	}

	@Override
	protected void onPause() {
		StatService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			// Back goes to the previous page and consumes the key while there is history;
			// otherwise the default handling runs.
			if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
				mWebView.goBack();
				return true;
			}
		} catch (Exception e) {
			Logger.w(e);
		}

		return super.onKeyDown(keyCode, event);
	}
}
