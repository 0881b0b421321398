package com.baidu.baidulife.groupon;

import android.content.DialogInterface;

import com.baidu.baidulife.common.util.Logger2;

/**
 * Cancel listener that handles the cancel as a back key press.
 */
final class FalseCancelListener implements
			DialogInterface.OnCancelListener {
	final GrouponDetailFragment2 fragment;
	
	FalseCancelListener(GrouponDetailFragment2 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		// Cancelling here leaves the page as the back key does (onBackKey), then a log line is
		// written.
		fragment.onBackKey();
		Logger2.log("GroupOnFragment", "falseCancelListener");
	}

}
