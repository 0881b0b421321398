package com.baidu.baidulife.share;

import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.UiUtils;

/**
 * Posted by ShareResultListener on a share error. It shows the share_fail toast.
 */
final class ShareFailRunnable implements Runnable {

	final ShareResultListener listener;

	ShareFailRunnable(ShareResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		UiUtils.showToastResId(R.string.share_fail);
	}

}
