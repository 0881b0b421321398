/*
 * Click handler that responds to any press by calling the fragment's goBack, which leaves the
 * detail page.
 */
package com.baidu.baidulife.groupon;

import android.view.View;

/**
 * 再次刷新回调
 * */
final class RefreshClickListener implements View.OnClickListener {
	final GrouponDetailFragment2 fragment;
	
	RefreshClickListener(GrouponDetailFragment2 fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.goBack();
	}

}
