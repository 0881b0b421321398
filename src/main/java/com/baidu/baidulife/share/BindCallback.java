/*
 * SDK listener for account binding, created by ShareSettingFragment. It holds the handler and the
 * status TextView weakly, so a callback arriving after either is collected does nothing. Otherwise
 * the no-argument a() and both JSON overloads post a BindStatusRunnable that repaints the label.
 * a(b_2) posts a BindErrorRunnable carrying the error's message.
 */
package com.baidu.baidulife.share;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.cloudsdk.b_2;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

final class BindCallback implements com.baidu.cloudsdk.e {

	final com.baidu.cloudsdk.social.a.c socialType;
	private final WeakReference handler;
	private final WeakReference view;

	BindCallback(com.baidu.cloudsdk.social.a.c socialType,
			Handler handler, TextView view) {
		this.socialType = socialType;
		this.handler = new WeakReference(handler);
		this.view = new WeakReference(view);
	}

	@Override
	public void a() {
		Handler handler = (Handler) this.handler.get();
		if (handler != null) {
			TextView view = (TextView) this.view.get();
			if (view != null) {
				handler.post(new BindStatusRunnable(this, view));
			}
		}
	}

	@Override
	public void a(b_2 error) {
		Handler handler = (Handler) this.handler.get();
		if (handler != null) {
			TextView view = (TextView) this.view.get();
			// Nothing is shown when the error is null or its message is null or empty.
			if (view != null && error != null
					&& !TextUtils.isEmpty(error.getMessage())) {
				final String message = error.getMessage();
				handler.post(new BindErrorRunnable(this, message));
			}
		}
	}

	@Override
	public void a(JSONArray json) {
		a();
	}

	@Override
	public void a(JSONObject json) {
		a();
	}

	@Override
	public void b() {
		// 取消时无需处理
	}

}
