/*
 * Consumes every long press on the notes WebView by returning true, so the view's own long-press
 * handling never runs.
 */
package com.baidu.baidulife.mine.voucher;

import android.view.View;

final class ConsumeLongClickListener implements View.OnLongClickListener {

	final VoucherDetailFragment fragment;

	ConsumeLongClickListener(VoucherDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}

}
