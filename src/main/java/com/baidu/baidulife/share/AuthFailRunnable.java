/*
 * Posted by ShareAuthListener's error callback to show the share-failure toast on the handler's
 * thread. The stored listener is not read.
 */
package com.baidu.baidulife.share;

import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.UiUtils;

final class AuthFailRunnable implements Runnable {

	final ShareAuthListener authListener;

	AuthFailRunnable(ShareAuthListener authListener) {
		this.authListener = authListener;
	}

	@Override
	public void run() {
		UiUtils.showToastResId(R.string.share_fail);
	}

}
