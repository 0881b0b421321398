/*
 * Title-bar back button handler: a tap calls the fragment's goBack, which also dismisses any open
 * selector popup.
 */
package com.baidu.baidulife.search;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	final GrouponSearchFragment fragment;
	
	RetryClickListener(final GrouponSearchFragment fragment){
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View view) {
		fragment.goBack();
	}
}
