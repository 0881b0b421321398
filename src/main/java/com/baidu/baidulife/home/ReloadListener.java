/*
 * When onAllDone fires, reloads the fragment's list with cache through its refresh controller.
 */
package com.baidu.baidulife.home;

import com.baidu.baidulife.catalog.CompletionListener;

final class ReloadListener implements CompletionListener {
	final NearbyFragment fragment;

	ReloadListener(NearbyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAllDone() {
		fragment.refreshController.reloadWithCache();
	}
}
