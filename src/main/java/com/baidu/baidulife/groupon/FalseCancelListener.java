package com.baidu.baidulife.groupon;

import android.content.DialogInterface;

import com.baidu.baidulife.common.util.Logger2;

/**
 * Cancel listener that hides the title bar.
 */
final class FalseCancelListener implements
			DialogInterface.OnCancelListener {
	final GrouponDetailFragment2 fragment;
	
	FalseCancelListener(GrouponDetailFragment2 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		// Cancelling here keeps the page open: only the title bar is hidden, then a log line is
		// written.
		fragment.hidesTitleBar();
		Logger2.log("GroupOnFragment", "falseCancelListener");
	}

}
