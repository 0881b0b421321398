/*
 * A RelativeLayout that, after the normal measure pass, collects its direct children into a list
 * it rebuilds on every measure.
 */
package com.baidu.baidulife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.LinkedList;

public class AnimLabelTab extends RelativeLayout {
	private LinkedList childViews ;
	
	public AnimLabelTab(Context context) {
		super(context);
	}

	public AnimLabelTab(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A new list each pass means children added or removed since the last measure are picked
		// up.
		childViews = new LinkedList() ;
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			if (view instanceof View)
				childViews.add((View) view);
		}
	}
}
