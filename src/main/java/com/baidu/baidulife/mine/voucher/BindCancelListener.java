/*
 * Runs when the loading dialog shown during a bind is cancelled: it aborts the pending bind
 * request through the binder, then hides the loading dialog.
 */
package com.baidu.baidulife.mine.voucher;

import android.content.DialogInterface;

/**
 * 代金券页面取消点击事件
 * 
 */
final class BindCancelListener implements DialogInterface.OnCancelListener {
	final VoucherAddFragment fragment;

	BindCancelListener(VoucherAddFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		fragment.binder.onDestroy();
		fragment.dismissLoading();
	}
}
