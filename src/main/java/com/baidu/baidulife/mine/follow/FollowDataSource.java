/*
 * Presenter for the follow list that decides how to load and how to delete based on login state.
 * FollowRefresher chooses a local or a remote loader, buildRequests turns cached POIs into
 * FollowPoiRequests, and createCallback hands out one shared FollowDataLoader. When no user id is
 * set, dispatch deletes the given POIs from the local database itself and reports the outcome to
 * the fragment.
 */
package com.baidu.baidulife.mine.follow;

import android.text.TextUtils;

import com.baidu.baidulife.App;
import com.baidu.baidulife.common.model.OperateState;
import com.baidu.baidulife.common.db.GlobalDbHelper;
import com.baidu.baidulife.login.AccountManager;
import com.baidu.baidulife.mine.ListPresenter;
import com.baidu.baidulife.mine.RequestCallback;
import com.baidu.baidulife.poi.ConcernPOI;
import com.baidu.baidulife.view.pulltorefresh.LoadStrategy;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class FollowDataSource extends ListPresenter {
	private FollowRefresher refresher;

	public FollowDataSource(BaseFollowFragment owner) {
		super(owner);
	}

	@Override
	protected void dispatch(List update) {
		BaseFollowFragment owner = (BaseFollowFragment) getOwner();
		// A null owner means the fragment is gone, so nothing is dispatched.
		if (owner == null) {
			return;
		}

		// Logged-in users go through the base dispatch; otherwise the list is treated as POIs to
		// delete locally.
		if (!TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
			super.dispatch(update);
		} else if (deleteFromDb((List<ConcernPOI>) update)) {
			owner.removeDeleted(update);
		} else {
			owner.showDeleteResult((List<ConcernPOI>) update);
		}
	}

	/**
	 * Marks each POI SUCCESS or FAIL and returns true only when no delete failed, so an empty list
	 * returns true. If the DAO cannot be obtained, every POI is marked FAIL and false is returned.
	 * The helper is closed on every path. Example: three POIs where the second fails end up
	 * SUCCESS, FAIL, SUCCESS and return false.
	 */
	private static boolean deleteFromDb(List<ConcernPOI> datum) {
		boolean errorIfExist = false;
		GlobalDbHelper dbHelper = GlobalDbHelper.getInstance(App.getInstance());
		Dao<ConcernPOI, Integer> followDao = null;
		try {
			followDao = dbHelper.getConcernPoiDao();
		} catch (SQLException e) {
			for (ConcernPOI poi : datum) {
				poi.setState(OperateState.FAIL);
			}
			dbHelper.close();
			return false;
		}
		try {
			for (ConcernPOI poi : datum) {
				try {
					// A failing item does not stop the loop, so later items are still tried.
					followDao.delete(new ConcernPOI(poi));
					poi.setState(OperateState.SUCCESS);
				} catch (SQLException e) {
					poi.setState(OperateState.FAIL);
					errorIfExist = true;
				}
			}

		} finally {
			dbHelper.close();
		}
		return !errorIfExist;
	}

	@Override
	protected LoadStrategy createAdapter() {
		// Made once and reused on later calls.
		if (refresher == null) {
			refresher = new FollowRefresher(this);
		}
		return refresher;
	}

	@Override
	protected List buildRequests(List cache) {
		// One request per cached POI, in order: three cached POIs give three FollowPoiRequests.
		List spec = new ArrayList();
		int size = cache.size();
		for (int i = 0; i < size; ++i) {
			spec.add(new FollowPoiRequest((ConcernPOI) cache.get(i)));
		}
		return spec;
	}

	private FollowDataLoader dataLoader;

	@Override
	protected RequestCallback createCallback() {
		BaseFollowFragment owner = (BaseFollowFragment) getOwner();
		// Returns null when the fragment is gone; otherwise all calls share one loader.
		if (owner == null) {
			return null;
		}
		if (dataLoader == null) {
			dataLoader = new FollowDataLoader(this, owner);
		}
		return dataLoader;
	}

}
