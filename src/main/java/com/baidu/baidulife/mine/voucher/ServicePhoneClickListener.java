/*
 * Dials the voucher's service phone number from the detail page.
 */
package com.baidu.baidulife.mine.voucher;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.baidu.baidulife.common.util.UiUtils;

final class ServicePhoneClickListener implements View.OnClickListener {

	final VoucherDetailFragment fragment;

	ServicePhoneClickListener(VoucherDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		final Activity activity = fragment.getSafeActivity();
		// Nothing happens if the fragment is detached, has no voucher, or the number is null or
		// empty; the checks run in that order.
		if (activity == null) {
			return;
		}
		if (fragment.voucher == null) {
			return;
		}
		if (TextUtils.isEmpty(fragment.voucher.groupon_service_call)) {
			return;
		}
		UiUtils.dialPhone(activity, fragment.voucher.groupon_service_call);
	}
}
