/*
 * When the step-2 touch area is tapped, reports step 2 to the guide's current listener. Nothing
 * happens if no listener is set.
 */
package com.baidu.baidulife.home;

import android.view.View;

// Step2点击触发器
final class Step2ClickListener implements View.OnClickListener {
	final GuideView guide;

	Step2ClickListener(GuideView guide) {
		super();
		this.guide = guide;
	}

	@Override
	public void onClick(View v) {
		if (guide.listener != null) {
			guide.listener.onStepClick(2);
		}
	}

}
