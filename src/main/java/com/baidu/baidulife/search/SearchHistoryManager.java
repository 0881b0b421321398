/*
 * Stores search keywords in a local database through an ORMLite DAO and reads back the newest ten
 * rows by timestamp. The constructor fetches the shared database helper and the history DAO, so it
 * must succeed before any other call. saveAndQuery upserts a trimmed keyword and then queries,
 * queryRecent only queries, and clearHistory deletes all rows. onDestroy closes the helper when
 * the owning screen goes away.
 */
package com.baidu.baidulife.search;

import android.content.Context;
import android.os.Handler;

import com.baidu.baidulife.common.net.MessageNotifier;
import com.baidu.baidulife.common.db.GlobalDbHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * 搜索历史管理器.
 */
public final class SearchHistoryManager extends MessageNotifier {

    /**
     * 查询历史记录的最大数量.
     */
    private static final Long DEFAULT_LIMIT = 10L;

    /** 历史记录Dao. */
    private Dao historyDao;

    /** 数据库管理器. */
    private GlobalDbHelper dbHelper;

    /**
     * 构造.
     * @param notifier 通知回调
     * @param context 上下文
     * @throws SQLException 可能抛出的异常
     */
    public SearchHistoryManager(Handler notifier, Context context) throws SQLException {
        super(notifier);

        dbHelper = GlobalDbHelper.getInstance(context);
        historyDao = dbHelper.getSearchHistoryDao();
    }

    /**
     * 查询历史记录中的最近记录.
     * @return 历史记录列表
     * @throws SQLException 可能抛出的异常
     */
    public List<?> queryRecent() throws SQLException {
        final QueryBuilder<SearchHistory, String> queryBuilder = historyDao
                .queryBuilder();
        // Sorting by timestamp descending with a limit of 10 returns the last ten distinct
        // keywords, newest first.
        queryBuilder.orderBy("timestamp", false);
        queryBuilder.limit(DEFAULT_LIMIT);

        return queryBuilder.query();
    }

    /**
     * 保存到历史记录并查询最新的可用于联想提示的列表.
     * @param keyword 关键词
     * @return 最新的联想列表
     * @throws SQLException 可能抛出的异常
     */
    public List<?> saveAndQuery(String keyword) throws SQLException {

        // Null, empty or whitespace-only keywords are not stored, but the recent list is still
        // returned.
        if (keyword != null && keyword.trim().length() > 0) {
            final SearchHistory history = new SearchHistory();
            // The keyword is the table id, so trimming makes " pizza " and "pizza" the same row,
            // and createOrUpdate only refreshes that row's timestamp.
            history.keyword = keyword.trim();
            history.timestamp = new Date();

            // 保存最新的一次搜索历史。
            historyDao.createOrUpdate(history);
        }

        final QueryBuilder<SearchHistory, String> queryBuilder = historyDao
                .queryBuilder();
        queryBuilder.orderBy("timestamp", false);
        queryBuilder.limit(DEFAULT_LIMIT);

        return queryBuilder.query();
    }

    /**
     * 清除搜索历史.
     * @throws SQLException 可能抛出的异常
     */
    public void clearHistory() throws SQLException {
        historyDao.delete(historyDao.queryForAll());
    }

    /**
     * 当界面被销毁.
     */
    @Override
    public void onDestroy() {

        if (dbHelper != null) {
            dbHelper.close();
        }
    }
}
