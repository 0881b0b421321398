/*
 * Re-reads the binding state for the owner's socialType through
 * ShareSettingFragment.updateBindStatus and repaints the given label on the handler's thread.
 */
package com.baidu.baidulife.share;

import android.widget.TextView;

final class BindStatusRunnable implements Runnable {

	final BindCallback owner;
	private final TextView statusView;

	BindStatusRunnable(BindCallback owner, TextView statusView) {
		this.owner = owner;
		this.statusView = statusView;
	}

	@Override
	public void run() {
		ShareSettingFragment.updateBindStatus(owner.socialType, statusView);
	}

}
