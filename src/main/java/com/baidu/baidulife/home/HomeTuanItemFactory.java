/*
 * Item factory for the home list that wraps each groupon so its brand tag shows the POI name.
 */
package com.baidu.baidulife.home;

import com.baidu.baidulife.common.model.Groupon;
import com.baidu.baidulife.view.detail.GrouponItem;
import com.baidu.baidulife.view.detail.GrouponItemFactory;
import com.baidu.baidulife.view.detail.GrouponItemWrapper;

final class HomeTuanItemFactory extends GrouponItemFactory {
	final HomeTuanAdapter adapter;

	HomeTuanItemFactory(HomeTuanAdapter adapter) {
		super(true);
		this.adapter = adapter;
	}

	@Override
	protected GrouponItem getItem(Object data) {
		Groupon groupon = (Groupon) data;
		// One wrapper instance is shared by all items. Each call replaces the groupon it holds.
		return descriptionProvider.setGroupon(groupon);
	}

	private final GrouponItemWrapper descriptionProvider = new HomePoiNameProvider(
			this);
}
