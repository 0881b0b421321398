package com.baidu.baidulife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

// Measures with a very large AT_MOST height so that all rows are laid out
public class HBListView extends ListView 
{
	public HBListView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public HBListView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		// 536870911 equals Integer.MAX_VALUE >> 2, which fits the MeasureSpec size bits. AT_MOST
		// with it lets the list take the full height of its rows, e.g. inside a ScrollView.
		int expandedHeightSpec = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandedHeightSpec);
	}


}
