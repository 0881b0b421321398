/*
 * Starts the fragment's pull-down refresh when the list reaches the PULL_DOWN state. It skips this
 * while a load is already running, so refreshes do not overlap.
 */
package com.baidu.baidulife.home;

import com.baidu.baidulife.view.pulltorefresh.PullState;
import com.baidu.baidulife.view.pulltorefresh.StateChangeListener;

final class PullDownRefreshListener implements StateChangeListener {
	final NearbyFragment fragment;

	PullDownRefreshListener(NearbyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStateChanged(PullState state) {
		if (PullState.PULL_DOWN == state && !fragment.isLoading()) {
			fragment.onPullDownRefresh();
		}
	}
}
