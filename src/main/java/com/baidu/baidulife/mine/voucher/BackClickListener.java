/*
 * Title-bar back handler for the voucher add page: disables the fragment's input box, then asks
 * the fragment to go back.
 */
package com.baidu.baidulife.mine.voucher;

import android.view.View;

/**
 * 代金券添加返回按钮点击事件
 * 
 */
final class BackClickListener implements View.OnClickListener {
	final VoucherAddFragment fragment;

	BackClickListener(VoucherAddFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// 关闭输入框
		fragment.inputBox.setEnabled(false);
		fragment.goBack();
	}
}
