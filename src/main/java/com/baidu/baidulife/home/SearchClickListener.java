/*
 * Replaces the current fragment in frame_root with the search home page, with the flag set to true
 * and no arguments. It then reports a search statistic whose id, page name and extra text all come
 * from string resources.
 */
package com.baidu.baidulife.home;

import android.content.Context;
import android.view.View;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.search.SearchHomeFragment;

final class SearchClickListener implements View.OnClickListener {
	final HomeFragment2 fragment;

	SearchClickListener(HomeFragment2 frag) {
		this.fragment = frag;
	}

	@Override
	public final void onClick(View v) {
		fragment.replaceFragment(
				new SearchHomeFragment(), R.id.frame_root, true, null);

		Context ctx = App.getInstance();
		StatHelper.sendStat(
				ctx.getString(R.string.stat_id_index_search),
				ctx.getString(R.string.bar_homepage),
				ctx.getString(R.string.stat_ext_index_search), null);
	}
}
