/*
 * Pairs an inflated view with the FrameLayout.LayoutParams it should be added with. Both are
 * required, so passing null for either fails at construction.
 */
package com.baidu.baidulife.view.detail;

import android.view.View;
import android.widget.FrameLayout;

public final class InflatedView {

	public final View view;
	
	public final FrameLayout.LayoutParams params;
	
	public InflatedView(View view, FrameLayout.LayoutParams params) {
		if(null == view)
			throw new NullPointerException("view is null");
		if(null == params)
			throw new NullPointerException("params is null");
		this.view = view;
		this.params = params;
	}
	
}
