/*
 * Row adapter for purchased orders that adds a GrouponOrderViewFactory to the base modules, so
 * each row also shows titles, a status label and the remaining days.
 */
package com.baidu.baidulife.mine.groupon;

import com.baidu.baidulife.view.detail.ModuleBuilder;

final class GrouponListFragment extends GrouponItemAdapter {

    final GrouponBuyFragment fragment;

    public GrouponListFragment(final GrouponBuyFragment fragment,
            final GrouponBuyFragment targetFragment) {
        super(targetFragment);
        this.fragment = fragment;
    }

	@Override
	protected ModuleBuilder createBuilder() {
		ModuleBuilder builder = super.createBuilder();
		builder.addDetail(new GrouponOrderViewFactory(fragment));
		return builder;
	}
}
