/*
 * Keeps the normal view, invalid view and day-count text that RemainDaysModule switches between.
 */
package com.baidu.baidulife.view.detail;

import android.view.View;
import android.widget.TextView;

/**
 * 
 * 说明： 剩余天数显示插入holder
 */
public class RemainDaysHolder {

	View normalContainer;
	View invalidContainer;
	
	TextView valueView;
	
	protected RemainDaysHolder() {}
}
