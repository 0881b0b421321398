/*
 * Concrete follow list used by FollowContainerFragment; getPageName returns null.
 */
package com.baidu.baidulife.mine.follow;

public final class FollowListFragment extends BaseFollowFragment {

	@Override
	protected String getPageName() {
		return null;
	}
}
