/*
 * Posted by ShareResultListener on a completed share to show the success toast on the handler's
 * thread. The listener field is never read.
 */
package com.baidu.baidulife.share;

import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.UiUtils;

final class ShareSuccessRunnable implements Runnable {

	final ShareResultListener listener;

	ShareSuccessRunnable(ShareResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		UiUtils.showToastResId(R.string.share_success);
	}

}
