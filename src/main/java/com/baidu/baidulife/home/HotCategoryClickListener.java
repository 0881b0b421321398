/*
 * Handles a tap on one hot category button. It first sends a statistic with the one-based position
 * (position 0 reports 1), then asks the owning fragment to open that category.
 */
package com.baidu.baidulife.home;

import android.view.View;

final class HotCategoryClickListener implements View.OnClickListener {
	private final int position;
	
	final HotCategoryAdapter adapter;

	HotCategoryClickListener(HotCategoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		adapter.owner.sendCatalogStat(position + 1);
		adapter.owner.openCategory(position);
	}
}
