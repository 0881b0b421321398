/*
 * Shows a progress bar over a WebView while a page loads. The first progress report inflates the
 * bar into the WebView and keeps it. Each report updates the value and shows the bar below 100. At
 * 100 it posts ProgressHideRunnable to the main thread to hide the bar 100 ms later.
 */
package com.baidu.baidulife.common.webview;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.baidu.baidulife.R;

public class ProgressWebChromeClient extends WebChromeClient {
	ProgressBar progressBar;

	@Override
	public void onProgressChanged(WebView view, int progress) {
		// Created only once per client: if the client is reused on another WebView, it keeps
		// updating the bar attached to the first one.
		if (progressBar == null) {
			LayoutInflater.from(view.getContext()).inflate(
					R.layout.widget_progressbar_in_webview, view);
			progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		}
		progressBar.setProgress(progress);
		if (progress >= 100) {
			new Handler(Looper.getMainLooper()).postDelayed(
					new ProgressHideRunnable(this), 100);
		} else if (!progressBar.isShown()) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

}
