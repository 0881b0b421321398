/*
 * Shows followed POIs as list rows and opens a POI detail page when one is selected. One lazily
 * made FollowAdapter draws every row, createPresenter supplies a FollowDataSource for the data,
 * and detail pages go into the parent fragment's container. Every Selectable passed in must be a
 * ConcernPOI, since both the row code and the detail code cast to it.
 */
package com.baidu.baidulife.mine.follow;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.model.Selectable;
import com.baidu.baidulife.mine.ListPresenter;
import com.baidu.baidulife.mine.MineListFragment;
import com.baidu.baidulife.poi.ConcernPOI;
import com.baidu.baidulife.poi.PoiDetailFragment;
import com.baidu.baidulife.view.ValidityChecker;

/**
 * 我的关注列表页
 * 
 */
public abstract class BaseFollowFragment extends MineListFragment implements
		ValidityChecker {
	/**
	 * Created on the first row request and reused for all later rows.
	 */
	private FollowAdapter adapter;
	/**
	 * One detail fragment is reused for every opening, and its arguments are replaced each time.
	 */
	private final PoiDetailFragment poiDetailFragment = new PoiDetailFragment();

	@Override
	protected final View createItemView(LayoutInflater inflater, int position,
			View convertView, Selectable data, int orientation) {
		ConcernPOI poi = (ConcernPOI) data;
		if (adapter == null)
			adapter = new FollowAdapter(this);
		return adapter.getView(poi, orientation, inflater, position,
				convertView);
	}

	/**
	 * 打开POI详情页面
	 */
	@Override
	protected final void openDetail(Selectable selectableInfo, int position) {
		String poiId = ((ConcernPOI) selectableInfo).poiid;

		Bundle arguments = new Bundle();
		arguments.putSerializable("poiid", poiId);
		poiDetailFragment.setArguments(arguments);

		// 把详情页面添加到父Fragment的堆栈中
		Fragment containerFragment = getParentFragment();
		// getParentFragment must not be null here, so this list only works as a child fragment;
		// the replace runs in the manager that holds the parent and joins the back stack, so Back
		// returns to the list.
		FragmentTransaction fts = containerFragment.getFragmentManager()
				.beginTransaction();
		fts.replace(R.id.frame_root, poiDetailFragment);
		fts.addToBackStack(null);
		fts.commitAllowingStateLoss();

		// Runs the queued replace at once, so the detail page is in place when openDetail returns.
		containerFragment.getFragmentManager().executePendingTransactions();

	}

	@Override
	protected final String getItemName() {
		return App.getInstance().getString(R.string.data_type_follow);
	}

	@Override
	protected final ListPresenter createPresenter() {
		return new FollowDataSource(this);
	}

}
