/*
 * Dialog cancel callback that keeps the detail page open: cancelling puts the fragment back into
 * the CONTENT page state and writes a log line under the GroupOnFragment tag.
 */
package com.baidu.baidulife.groupon;

import android.content.DialogInterface;

import com.baidu.baidulife.base.PageState;
import com.baidu.baidulife.common.util.Logger2;

/**
 * Content view cancel listener.
 */
final class ContentCancelListener implements
			DialogInterface.OnCancelListener {
	final GrouponDetailFragment2 fragment;
	
	ContentCancelListener(GrouponDetailFragment2 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		fragment.setState(PageState.CONTENT);
		Logger2.log("GroupOnFragment", "falseCancelListener");
	}

}
