/*
 * Loads followed POIs from the local database in two passes split at 48 hours before now: recent
 * rows newest first, then older rows oldest first, joined into one result.
 */
package com.baidu.baidulife.mine.follow;

import com.baidu.baidulife.App;
import com.baidu.baidulife.common.db.GlobalDbHelper;
import com.baidu.baidulife.poi.ConcernPOI;
import com.baidu.baidulife.view.pulltorefresh.LoadResult;
import com.baidu.baidulife.view.pulltorefresh.LoadStrategy;
import com.baidu.baidulife.view.pulltorefresh.LoadType;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

final class LocalFollowLoader extends LoadStrategy {
	final FollowDataSource owner;

	LocalFollowLoader(FollowDataSource owner) {
		this.owner = owner;
	}

	@Override
	public final LoadResult load(LoadType type) {
		List<ConcernPOI> data = new ArrayList<ConcernPOI>();
		GlobalDbHelper dbHelper = GlobalDbHelper.getInstance(App.getInstance());
		try {
			// The cutoff is now minus 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms.
			long theDayBeforeYesterday = System.currentTimeMillis() - 2L * 24 * 60 * 60 * 1000;
			Dao<ConcernPOI, Integer> followDao = dbHelper.getConcernPoiDao();
			QueryBuilder<ConcernPOI, Integer> builder = followDao
					.queryBuilder();
			Where<ConcernPOI, Integer> where = builder.where();
			// Passing false sorts descending, so the latest follow comes first; rows at or after
			// the cutoff land here.
			builder.orderBy("createtime", false);
			where.ge("createtime", theDayBeforeYesterday);
			List<ConcernPOI> updatedResults = followDao.query(builder
					.prepare());

			data.addAll(updatedResults);

			// clear drops the first query's order and condition, so the second query starts fresh.
			builder.clear();
			where = builder.where();
			// Older rows come in ascending order and lie strictly before the cutoff, so no row
			// appears in both lists.
			builder.orderBy("createtime", true);
			where.lt("createtime", theDayBeforeYesterday);
			List<ConcernPOI> dusts = followDao.query(builder.prepare());

			data.addAll(dusts);
			return buildResult(data);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			dbHelper.close();
		}
		return null;
	}

	/**
	 * Has nothing to stop, since load finishes its work before it returns.
	 */
	@Override
	public final void cancel() {
	}
}
