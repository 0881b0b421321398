/*
 * Handler bound to the detail fragment. It ignores null messages and any message that arrives
 * while the activity is missing, finishing or restricted. Runnables posted to it still run,
 * because Handler runs a message's callback without calling handleMessage.
 */
package com.baidu.baidulife.groupon;

import android.os.Handler;
import android.os.Message;

final class DetailHandler extends Handler {
	final GrouponDetailFragment2 fragment;

	DetailHandler(GrouponDetailFragment2 f) {
		super();
		this.fragment = f;
	}

	@Override
	public final void handleMessage(
			Message msg) {
		if (msg == null || this.fragment.getActivity() == null
				|| this.fragment.getActivity().isFinishing()) {
			return;
		}
		if (this.fragment.getActivity().isRestricted()) {
			return;
		}
	}
}
