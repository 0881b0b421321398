/*
 * SDK listener passed to ShareHelper.startOAuth when sharing to an account that is not yet bound.
 * The no-argument a() and both JSON overloads log and then call shareAfterAuth, which runs
 * ShareHelper.doShare with the saved content and socialType. a(b_2) posts a failure toast and
 * sends the failure code to the handler, and b() sends the cancel code. Activity and handler are
 * weak references, so each callback only logs once either has been collected.
 */
package com.baidu.baidulife.share;

import android.app.Activity;
import android.os.Handler;

import com.baidu.baidulife.common.util.Logger2;
import com.baidu.cloudsdk.b_2;
import com.baidu.cloudsdk.social.share.ShareContent;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

final class ShareAuthListener implements com.baidu.cloudsdk.e {

	private final WeakReference activity;
	private final WeakReference handler;
	private final ShareContent content;
	private final com.baidu.cloudsdk.social.a.c socialType;

	ShareAuthListener(Activity activity, Handler handler,
			ShareContent content, com.baidu.cloudsdk.social.a.c socialType) {
		this.activity = new WeakReference(activity);
		this.handler = new WeakReference(handler);
		this.content = content;
		this.socialType = socialType;
	}

	/**
	 * Both the activity and the handler must still be alive: doShare uses the activity for the
	 * share call and hands the handler to a new ShareResultListener.
	 */
	private void shareAfterAuth() {
		Activity activity = (Activity) this.activity.get();
		if (activity != null) {
			Handler handler = (Handler) this.handler.get();
			if (handler != null) {
				// 授权成功后执行分享操作
				ShareHelper.doShare(activity, handler, content, socialType);
			}
		}
	}

	@Override
	public void a() {
		Logger2.info("ShareUtil", "onAuthComplete");
		shareAfterAuth();
	}

	@Override
	public void a(b_2 error) {
		Logger2.error("ShareUtil", "onError: " + error);
		Activity activity = (Activity) this.activity.get();
		if (activity != null) {
			Handler handler = (Handler) this.handler.get();
			if (handler != null) {
				handler.post(new AuthFailRunnable(this));
				// share failed
				handler.sendEmptyMessage(-1360338705);
			}
		}
	}

	@Override
	public void a(JSONArray json) {
		Logger2.info("ShareUtil", "onAuthComplete");
		shareAfterAuth();
	}

	@Override
	public void a(JSONObject json) {
		Logger2.info("ShareUtil", "onAuthComplete");
		shareAfterAuth();
	}

	@Override
	public void b() {
		Logger2.error("ShareUtil", "onCancel");
		Activity activity = (Activity) this.activity.get();
		if (activity != null) {
			Handler handler = (Handler) this.handler.get();
			if (handler != null) {
				// share cancelled
				handler.sendEmptyMessage(-1360338704);
			}
		}
	}

}
