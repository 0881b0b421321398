/*
 * Hides the guide overlay when its container is clicked; the container is set up in GuideView's
 * constructor.
 */
package com.baidu.baidulife.home;

import android.view.View;

final class GuideDismissListener implements View.OnClickListener {
	final GuideView guide;

	GuideDismissListener(GuideView guide) {
		super();
		this.guide = guide;
	}

	@Override
	public void onClick(View v) {
		guide.hide();
	}
}
