/*
 * When the step-1 touch area is tapped, reports step 1 to the guide's current listener. Nothing
 * happens if no listener is set.
 */
package com.baidu.baidulife.home;

import android.view.View;

final class Step1ClickListener implements View.OnClickListener {
	final GuideView guide;

	Step1ClickListener(GuideView guide) {
		super();
		this.guide = guide;
	}

	@Override
	public void onClick(View v) {
		if (guide.listener != null) {
			guide.listener.onStepClick(1);
		}
	}
}
