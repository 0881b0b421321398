/*
 * A ScrollView that calls an optional ActionListener every time its vertical scroll offset is
 * computed, such as while scrollbars are drawn, then returns the normal offset.
 */
package com.baidu.baidulife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class GrouponScrollView extends ScrollView {
	private ActionListener scrollListener;

	public GrouponScrollView(Context context) {
		super(context);
	}

	public GrouponScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GrouponScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setScrollListener(ActionListener listener) {
		scrollListener = listener;
	}

	@Override
	protected int computeVerticalScrollOffset() {
		if (scrollListener != null) {
			// Runs synchronously inside each offset query, before the value is returned.
			scrollListener.onAction();
		}
		return super.computeVerticalScrollOffset();
	}
}
