/*
 * Wrapper used by HomeTuanItemFactory whose brand tag is the wrapped groupon's POI name.
 */
package com.baidu.baidulife.home;

import com.baidu.baidulife.common.model.Groupon;
import com.baidu.baidulife.view.detail.GrouponItemWrapper;

final class HomePoiNameProvider extends GrouponItemWrapper {
	final HomeTuanItemFactory owner;

	HomePoiNameProvider(HomeTuanItemFactory owner) {
		super();
		this.owner = owner;
	}

	@Override
	public String getBrandTag() {
		// Depends on a groupon having been set through setGroupon first.
		Groupon groupon = getGroupon();
		return groupon.poiname;
	}
}
