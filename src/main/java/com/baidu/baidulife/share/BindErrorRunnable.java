/*
 * Shows the SDK error message passed in by BindCallback as a toast when the handler runs it. The
 * owner field is not read.
 */
package com.baidu.baidulife.share;

import com.baidu.baidulife.common.util.UiUtils;

final class BindErrorRunnable implements Runnable {

	final BindCallback owner;
	private final String message;

	BindErrorRunnable(BindCallback owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		UiUtils.showToast(message);
	}

}
