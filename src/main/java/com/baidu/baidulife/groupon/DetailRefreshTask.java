/*
 * Runnable that, when run, asks the fragment to show its view through showView.
 */
package com.baidu.baidulife.groupon;

/**
 * 设置刷新callback
 * */
final class DetailRefreshTask implements Runnable {
	final GrouponDetailFragment2 fragment;

	DetailRefreshTask(GrouponDetailFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		this.fragment.showView();
	}
}
