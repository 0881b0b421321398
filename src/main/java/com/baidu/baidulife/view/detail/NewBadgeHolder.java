/*
 * Keeps the badge image that NewBadgeModule shows or hides for each row.
 */
package com.baidu.baidulife.view.detail;

import android.widget.ImageView;

/**
 * 
 * 说明： 新数Badge插入holder
 */
final class NewBadgeHolder {

	ImageView imageView;
	
	NewBadgeHolder() {}
}
