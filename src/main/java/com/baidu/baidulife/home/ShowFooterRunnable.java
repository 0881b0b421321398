package com.baidu.baidulife.home;

import android.view.LayoutInflater;
import android.view.View;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;

final class ShowFooterRunnable implements Runnable {

	ShowFooterRunnable(HomeDataLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		// Rechecked when run so the footer is added only once, even if several runs were queued.
		// refreshAdapter then shows it.
		if (loader.homeFragment.listAdapter.getFooterCount() == 0) {
			final HomeFragment2 fragment = loader.homeFragment;
			View view = LayoutInflater.from(App.getInstance()).inflate(
					R.layout.list_footer_more_groupon, null);
			loader.homeFragment.listAdapter.addFooterView(view);
			//手动刷新一下
			loader.homeFragment.refresher.refreshAdapter();
		}
	}

	final HomeDataLoader loader;
	
}
