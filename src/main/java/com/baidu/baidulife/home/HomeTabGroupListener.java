/*
 * Forwards tab select and unselect events, with the tab index, to HomepageTabGroup's static
 * handlers, passing along the group given at construction.
 */
package com.baidu.baidulife.home;

import com.baidu.baidulife.view.TabSelectListener;

final class HomeTabGroupListener implements TabSelectListener {
	HomeTabGroupListener(HomepageTabGroup pageTabGroup) {
		this.tabGroup = pageTabGroup;
	}

	final HomepageTabGroup tabGroup;

	@Override
	public void onTabUnselected(int index) {
		HomepageTabGroup.onTabUnSelected(tabGroup, index);
	}

	@Override
	public void onTabSelected(int index) {
		HomepageTabGroup.onTabSelected(tabGroup, index);
	}
}
