/*
 * Click handler for the third-party service phone row that dials the service number from the
 * result captured by ServicePhoneHolder at bind time. Unlike CustomerServiceClickListener, it does
 * not save the scroll position first.
 */
package com.baidu.baidulife.groupon.detail;

import android.view.View;

import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.groupon.GroupDetailResult;
import com.baidu.baidulife.groupon.GrouponDetailFragment2;

final class ServicePhoneClickListener implements View.OnClickListener {
	final ServicePhoneHolder owner;
	private final GrouponDetailFragment2 fragment;
	private final GroupDetailResult detail;

	ServicePhoneClickListener(ServicePhoneHolder owner, GrouponDetailFragment2 fragment, GroupDetailResult result) {
		this.owner = owner;
		this.fragment = fragment;
		this.detail = result;
	}

	@Override
	public final void onClick(View v) {
		UiUtils.dialPhone(fragment.getActivity(), detail.tp.service_no);
	}
}
