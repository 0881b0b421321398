/*
 * Opens the search home fragment in frame_root and then sends a statistics event. The event's id,
 * page name and extra value are all read from string resources.
 */
package com.baidu.baidulife.home;

import android.content.Context;
import android.view.View;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.search.SearchHomeFragment;

final class NearSearchClickListener implements View.OnClickListener {
	final NearbyFragment fragment;

	NearSearchClickListener(NearbyFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.replaceFragment(new SearchHomeFragment(), R.id.frame_root, true, null);
		Context appCtx = App.getInstance();
		StatHelper.sendStat(appCtx.getString(R.string.stat_id_near_search), appCtx.getString(R.string.groupon_nearby), appCtx.getString(R.string.stat_ext_near_search), null);
	}
}
