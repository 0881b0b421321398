/*
 * Section offering a call to a third party's service line. bindContent requires both the tp name
 * and the service number. It formats the name into the row text and attaches a
 * ServicePhoneClickListener that dials the number.
 */
package com.baidu.baidulife.groupon.detail;

import android.view.View;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.groupon.GroupDetailResult;
import com.baidu.baidulife.groupon.GrouponDetailFragment2;

public final class ServicePhoneHolder extends GrouponSectionController {
	private TextView servicePhoneText;

	public ServicePhoneHolder(GrouponDetailFragment2 fragment, View rootView) {
		super(fragment, rootView);
	}

	@Override
	protected final void initViews() {
		servicePhoneText = (TextView) findView(R.id.txtOtherCompanyServicePhone);
	}

	@Override
	final boolean bindContent(GrouponDetailFragment2 fragment, GroupDetailResult result) {
		if (result == null || result.tp == null
				|| DataUtils.isEmptyOrNull(result.tp.tp_name)
				|| DataUtils.isEmptyOrNull(result.tp.service_no)) {
			return false;
		}
		// The name fills the string resource's format argument, so the text shows the name while
		// the number is only dialed on click.
		String text = App.getInstance().getResources().getString(R.string.groupon_other_company_service_phone, result.tp.tp_name);
		servicePhoneText.setText(text);
		getRootView().setOnClickListener(new ServicePhoneClickListener(this, fragment, result));
		return true;
	}
}
