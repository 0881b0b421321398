/*
 * Receives the outcome of ShareHelper.doShare and reports it on the caller's handler. The
 * no-argument a() and both JSON overloads post a success toast and send the success code. a(b_2)
 * posts a failure toast and sends the failure code, and b() sends only the cancel code without a
 * toast. Activity and handler are held weakly, and if either is gone the callback only logs.
 */
package com.baidu.baidulife.share;

import android.app.Activity;
import android.os.Handler;

import com.baidu.baidulife.common.util.Logger2;
import com.baidu.cloudsdk.b_2;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

final class ShareResultListener implements com.baidu.cloudsdk.e {

	private final WeakReference activity;
	private final WeakReference handler;

	ShareResultListener(Activity activity, Handler handler) {
		this.activity = new WeakReference(activity);
		this.handler = new WeakReference(handler);
	}

	@Override
	public void a() {
		Logger2.info("ShareUtil", "onShareComplete");
		// The activity is checked only to decide whether to report; it is not otherwise used.
		Activity activity = (Activity) this.activity.get();
		if (activity != null) {
			Handler handler = (Handler) this.handler.get();
			if (handler != null) {
				handler.post(new ShareSuccessRunnable(this));
				// share succeeded
				handler.sendEmptyMessage(-1360338706);
			}
		}
	}

	@Override
	public void a(b_2 error) {
		Logger2.error("ShareUtil", "onError: " + error);
		Activity activity = (Activity) this.activity.get();
		if (activity != null) {
			Handler handler = (Handler) this.handler.get();
			if (handler != null) {
				handler.post(new ShareFailRunnable(this));
				// share failed
				handler.sendEmptyMessage(-1360338705);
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
