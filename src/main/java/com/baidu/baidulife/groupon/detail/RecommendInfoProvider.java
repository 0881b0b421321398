/*
 * Supplies GrouponItem views of recommendation data by pointing one reused GrouponItemInfo at each
 * data object, so the next getItem call changes what an earlier returned item reports.
 */
package com.baidu.baidulife.groupon.detail;

import com.baidu.baidulife.view.detail.GrouponItem;
import com.baidu.baidulife.view.detail.GrouponItemFactory;

final class RecommendInfoProvider extends GrouponItemFactory {
	private final GrouponItemInfo info;
	final RecommendAdapter adapter;

	RecommendInfoProvider(RecommendAdapter owner) {
		super(true, true);
		this.adapter = owner;
		this.info = new GrouponItemInfo(owner.owner);
	}

	@Override
	protected final GrouponItem getItem(Object data) {
		this.info.item = (com.baidu.baidulife.groupon.GrouponItem) data;
		return this.info;
	}
}
