/*
 * Turns each raw list item, which must be a Groupon, into the GrouponItem model by passing it
 * through one GrouponItemWrapper that the converter keeps for its whole lifetime.
 */
package com.baidu.baidulife.home;

import com.baidu.baidulife.common.model.Groupon;
import com.baidu.baidulife.view.detail.GrouponItem;
import com.baidu.baidulife.view.detail.GrouponItemFactory;
import com.baidu.baidulife.view.detail.GrouponItemWrapper;

final class GrouponItemConverter extends GrouponItemFactory {
	final GrouponItemAdapter adapter;
	private final GrouponItemWrapper converter = new GrouponItemWrapper();

	GrouponItemConverter(GrouponItemAdapter owner) {
		super(false);
		adapter = owner;
	}

	@Override
	protected final GrouponItem getItem(Object item) {
		Groupon groupon = (Groupon)item;
		return converter.setGroupon(groupon);
	}
}
