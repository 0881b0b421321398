/*
 * Section showing the groupon's customer service phone number. bindContent returns false when the
 * result, its tuan or the number is missing. Otherwise it sets the number text and makes the whole
 * row dial that number on click.
 */
package com.baidu.baidulife.groupon.detail;

import android.view.View;
import android.widget.TextView;

import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.groupon.GroupDetailResult;
import com.baidu.baidulife.groupon.GrouponDetailFragment2;

public final class CustomerServiceHolder extends GrouponSectionController
{
	private TextView customerServiceText;

	public CustomerServiceHolder(GrouponDetailFragment2 fragment, View rootView)
	{
		super(fragment, rootView);
	}

	@Override
	protected final void initViews()
	{
		customerServiceText = (TextView) findView(R.id.txtCustomerServiceNumber);
	}

	@Override
	final boolean bindContent(GrouponDetailFragment2 fragment, GroupDetailResult result)
	{
		if ((result == null || result.tuan == null || DataUtils.isEmptyOrNull(result.tuan.groupon_service_call)))
		{
			return false;
		}
		customerServiceText.setText(result.tuan.groupon_service_call);
		// A new listener is attached on each bind, so it always holds the latest result.
		getRootView().setOnClickListener(new CustomerServiceClickListener(this, fragment, result));
		return true;
	}
}
