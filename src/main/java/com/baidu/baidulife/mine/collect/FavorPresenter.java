/*
 * Presenter for loading and deleting favorites. When logged out, dispatch deletes from the local
 * database and reports straight to the fragment. When logged in, it goes through
 * ListPresenter.dispatch, which sends one FavorRequest for all items and answers through a single
 * cached FavorCallback. The load strategy is one FavorDataSource, reused across calls.
 */
package com.baidu.baidulife.mine.collect;

import android.text.TextUtils;

import com.baidu.baidulife.App;
import com.baidu.baidulife.common.db.CollectGroupOn;
import com.baidu.baidulife.common.db.GlobalDbHelper;
import com.baidu.baidulife.login.AccountManager;
import com.baidu.baidulife.mine.GrouponRequest;
import com.baidu.baidulife.mine.ListPresenter;
import com.baidu.baidulife.mine.RequestCallback;
import com.baidu.baidulife.view.pulltorefresh.LoadStrategy;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class FavorPresenter extends ListPresenter {
	private FavorCallback callback;
	private FavorDataSource dataSource;

	public FavorPresenter(FavoriteFragment owner) {
		super(owner);
	}

	/**
	 * 从本地数据库中删除传入的收藏
	 */
	private static boolean deleteFromDb(List data) {
		GlobalDbHelper helper = GlobalDbHelper.getInstance(App.getInstance());
		List newList = new ArrayList(data.size());
		for (Object old : data) {
			CollectGroupOn jold = (CollectGroupOn) old;
			newList.add(new CollectGroupOn(jold, System.currentTimeMillis()));
		}
		try {
			Dao coupDao = helper.getCollectGroupOnDao();
			coupDao.delete(newList);
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		} finally {
			helper.close();
		}
		return true;
	}

	@Override
	protected final void dispatch(List obj) {
		FavoriteFragment owner = (FavoriteFragment) getOwner();
		if (owner == null) {
			return;
		}
		if (TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
			// Item states are not set on this path, so on failure showDeleteResult decides by
			// whatever state the items already carry.
			if (deleteFromDb(obj)) {
				owner.removeDeleted(obj);
			} else {
				owner.showDeleteResult(obj);
			}
		} else {
			super.dispatch(obj);
		}
	}

	@Override
	protected final LoadStrategy createAdapter() {
		if (dataSource == null) {
			dataSource = new FavorDataSource(this);
		}
		return dataSource;
	}

	@Override
	protected final List buildRequests(List obj) {
		List<GrouponRequest> ret = null;
		// Null or empty input returns null, which makes dispatch send nothing.
		if (obj == null || obj.isEmpty()) {
			return ret;
		}
		ret = new ArrayList<GrouponRequest>();
		// All items go into a single request.
		ret.add(new FavorRequest(obj));
		return ret;
	}

	@Override
	protected final RequestCallback createCallback() {
		FavoriteFragment f = (FavoriteFragment) getOwner();
		if (f == null) {
			return null;
		}
		// The callback is created once and stays bound to the owner seen at that time.
		if (callback == null) {
			callback = new FavorCallback(this, f);
		}
		return callback;
	}

}
