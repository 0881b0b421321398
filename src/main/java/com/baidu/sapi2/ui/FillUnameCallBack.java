/*
 * Forwards onFinish to the activity's mHandler as message 1, with resultCode in arg1 and result in
 * obj.
 */
package com.baidu.sapi2.ui;

/**
 * 填写用户名回调，结果交给界面线程处理
 */
final class FillUnameCallBack extends SapiCallBack {
	final FillUnameActivity activity;

	FillUnameCallBack(FillUnameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(int resultCode, Object result) {
		activity.mHandler.sendMessage(activity.mHandler.obtainMessage(1,
				resultCode, 0, result));
	}
}
