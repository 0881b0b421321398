/*
 * Opens one shared SQLite database holding tables for five entity types and hands out cached
 * ORMLite DAOs for them. getInstance creates the single helper on first use and counts every call.
 * close undoes one count and only really closes the database when the count returns to zero, so
 * each getInstance must be paired with exactly one close. Tables are created on first open. On a
 * version change all five tables are dropped and rebuilt, discarding their rows.
 */
package com.baidu.baidulife.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.baidulife.coupon.PromoDetail;
import com.baidu.baidulife.poi.ConcernPOI;
import com.baidu.baidulife.search.SearchHistory;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

public final class GlobalDbHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Number of getInstance calls not yet matched by close; the helper and its database stay open
     * while this is above zero.
     */
    private static final AtomicInteger refCount = new AtomicInteger(0);
    private static GlobalDbHelper instance = null;
    private Dao collectGroupOnDao = null;
    private Dao concernPoiDao = null;
    private Dao concernBrandDao = null;
    private Dao searchHistoryDao = null;
    private Dao promoDetailDao = null;

    private GlobalDbHelper(Context context) {
        // Database file name and schema version 1. Raising the version makes the SQLite open
        // helper call onUpgrade, which wipes every table.
        super(context, "global.db", null, 1);
    }

    /**
     * Uses the same class lock as close, so creating and counting cannot interleave with a close
     * that clears the instance. Example: two getInstance calls and then one close leave the count
     * at 1 and the database open.
     */
    public static synchronized GlobalDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GlobalDbHelper(context);
        }
        refCount.incrementAndGet();
        return instance;
    }

    /**
     * Every DAO getter follows this pattern: the first call asks ORMLite for the DAO and later
     * calls return the cached one. If getDao throws SQLException, the field stays null and the
     * next call tries again.
     */
    public final Dao getCollectGroupOnDao() throws SQLException {
        if (collectGroupOnDao == null) {
            collectGroupOnDao = getDao(CollectGroupOn.class);
        }
        return collectGroupOnDao;
    }

    public final Dao getConcernPoiDao() throws SQLException {
        if (concernPoiDao == null) {
            concernPoiDao = getDao(ConcernPOI.class);
        }
        return concernPoiDao;
    }

    public final Dao getSearchHistoryDao() throws SQLException {
        if (searchHistoryDao == null) {
            searchHistoryDao = getDao(SearchHistory.class);
        }
        return searchHistoryDao;
    }

    /**
     * Example: with the count at 1, this close drops it to 0, closes the database and clears
     * instance, so the next getInstance builds a fresh helper. Callers must not close more often
     * than they obtained the helper.
     */
    @Override
    public final void close() {
        synchronized (GlobalDbHelper.class) {
            if (refCount.decrementAndGet() == 0) {
                super.close();
                instance = null;
            }
        }
    }

    public final Dao getPromoDetailDao() throws SQLException {
        if (promoDetailDao == null) {
            promoDetailDao = getDao(PromoDetail.class);
        }
        return promoDetailDao;
    }

    /**
     * Creates the five tables and skips any that already exist, so onUpgrade can call this again
     * after dropping them.
     */
    @Override
    public final void onCreate(SQLiteDatabase sqliteDatabase,
            ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource,
                    CollectGroupOn.class);
            TableUtils.createTableIfNotExists(connectionSource,
                    ConcernPOI.class);
            TableUtils.createTableIfNotExists(connectionSource,
                    ConcernBrand.class);
            TableUtils.createTableIfNotExists(connectionSource,
                    SearchHistory.class);
            TableUtils.createTableIfNotExists(connectionSource,
                    PromoDetail.class);
        } catch (SQLException sqlexception) {
            sqlexception.printStackTrace();
            // Rethrown unchecked because the overridden method cannot declare SQLException;
            // opening the database then fails rather than carrying on without the table.
            throw new RuntimeException(sqlexception);
        }
    }

    /**
     * Each drop passes true to ignore errors, for example a table that was never created. onCreate
     * then rebuilds everything. Stored rows are lost on any version change, whatever oldVersion
     * and newVersion are.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase sqliteDatabase,
            ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(connectionSource, CollectGroupOn.class, true);
            TableUtils.dropTable(connectionSource, ConcernPOI.class, true);
            TableUtils.dropTable(connectionSource, ConcernBrand.class, true);
            TableUtils.dropTable(connectionSource, SearchHistory.class, true);
            TableUtils.dropTable(connectionSource, PromoDetail.class, true);
            onCreate(sqliteDatabase, connectionSource);
        } catch (SQLException sqlexception) {
            sqlexception.printStackTrace();
            throw new RuntimeException(sqlexception);
        }
    }
}
