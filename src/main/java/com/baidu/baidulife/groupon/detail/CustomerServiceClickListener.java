/*
 * Click handler for the customer service row that dials the service number from the result
 * captured when CustomerServiceHolder bound its content.
 */
package com.baidu.baidulife.groupon.detail;

import android.view.View;

import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.groupon.GroupDetailResult;
import com.baidu.baidulife.groupon.GrouponDetailFragment2;

final class CustomerServiceClickListener implements View.OnClickListener
{
	final CustomerServiceHolder owner;
	private final GrouponDetailFragment2 fragment;
	private final GroupDetailResult detail;

	CustomerServiceClickListener(CustomerServiceHolder owner, GrouponDetailFragment2 fragment, GroupDetailResult result)
	{
		this.owner = owner;
		this.fragment = fragment;
		this.detail = result;
	}

	@Override
	public final void onClick(View v)
	{
		// Saves the detail page's scroll position before handing the number to the dialing helper.
		fragment.saveScrollPosition();
		UiUtils.dialPhone(fragment.getActivity(), detail.tuan.groupon_service_call);
	}
}
