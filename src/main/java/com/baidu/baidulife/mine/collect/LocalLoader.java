/*
 * Loads favorites from the local database when logged out, using two queries split at the current
 * time. cancel does nothing.
 */
package com.baidu.baidulife.mine.collect;

import com.baidu.baidulife.App;
import com.baidu.baidulife.common.db.GlobalDbHelper;
import com.baidu.baidulife.view.pulltorefresh.LoadResult;
import com.baidu.baidulife.view.pulltorefresh.LoadStrategy;
import com.baidu.baidulife.view.pulltorefresh.LoadType;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 未登录时从本地数据库加载收藏
 */
final class LocalLoader extends LoadStrategy {
	final FavorPresenter presenter;

	LocalLoader(FavorPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void cancel() {
	}

	@Override
	public final LoadResult load(LoadType type) {
		List it = new ArrayList();
		GlobalDbHelper helper = GlobalDbHelper.getInstance(App.getInstance());
		try {

			// First loads rows with createTime at or after now, newest first. Then it appends rows
			// before now, oldest first. Returns null on SQLException, and the helper is closed on
			// every path.
			long now = System.currentTimeMillis();
			Dao dao = helper.getCollectGroupOnDao();
			QueryBuilder builder = dao.queryBuilder();
			Where where = builder.where();
			builder.orderBy("createTime", false);
			where.ge("createTime", now);
			it.addAll(dao.query(builder.prepare()));
			// Clearing the builder resets it, so the second query's condition and order do not
			// stack on the first.
			builder.clear();
			where = builder.where();
			builder.orderBy("createTime", true);
			where.lt("createTime", now);
			it.addAll(dao.query(builder.prepare()));
			return buildResult(it);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		} finally {
			helper.close();
		}
	}
}
