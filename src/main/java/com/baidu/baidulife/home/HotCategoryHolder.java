/*
 * Keeps a hot category button's title and icon views in the view tag so recycled buttons skip
 * findViewById. It also holds a reference to its adapter.
 */
package com.baidu.baidulife.home;

import android.widget.TextView;

import com.baidu.baidulife.view.ImageViewWithFixedWidthHeightRatio;

final class HotCategoryHolder {
	final HotCategoryAdapter adapter;
	ImageViewWithFixedWidthHeightRatio icon;
	TextView title;

	private HotCategoryHolder(HotCategoryAdapter adapter) {
		this.adapter = adapter;
	}

	HotCategoryHolder(HotCategoryAdapter adapter, byte unused) {
		this(adapter);
	}
}
