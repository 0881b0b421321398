/*
 * Dialog cancel callback that leaves the detail page by calling the fragment's goBack whenever the
 * dialog is cancelled.
 */
package com.baidu.baidulife.groupon;

import android.content.DialogInterface;

/**
 * Cancel dialog listener.
 */
final class CancelDialogListener implements
			DialogInterface.OnCancelListener {
	final GrouponDetailFragment2 fragment;
	
	CancelDialogListener(GrouponDetailFragment2 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		fragment.goBack();
	}

}
