/*
 * Hands a newline-joined string of category logo URLs to the app components for caching;
 * HomeDataLoader posts it to the main thread.
 */
package com.baidu.baidulife.home;

import com.baidu.baidulife.App;

final class PreloadLogosRunnable implements Runnable {

	PreloadLogosRunnable(HomeFragment2 fragment, String logoUrls) {
		super();

		homeFragment = fragment;
		this.logoUrls = logoUrls;
	}

	private final String logoUrls;

	@Override
	public void run() {
		App.getAppComponents().cacheLogoUrls(logoUrls);
	}

	final HomeFragment2 homeFragment;
}
