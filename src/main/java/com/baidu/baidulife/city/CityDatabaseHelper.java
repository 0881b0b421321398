/*
 * Shared, reference-counted ORMLite helper over the bundled tb_city.db database, which holds the
 * City, District and Business tables. getInstance creates the single instance on first use,
 * copying the database from the app assets into the databases directory when no file is there, and
 * it counts every call. close only really closes the database and drops the instance when that
 * count returns to zero. Each getInstance must therefore be matched by exactly one close, as
 * CityRepository does in its finally blocks.
 */
package com.baidu.baidulife.city;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.baidulife.App;
import com.baidu.baidulife.common.util.ImageUrlBuilder;
import com.baidu.baidulife.common.util.Logger2;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

public class CityDatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String TAG = CityDatabaseHelper.class.getSimpleName();

    /**
     * These statics run at class load and call App.getInstance, so the application object must
     * exist before this class is first used.
     */
    private static final String packageName = App.getInstance().getPackageName();

    /**
     * The parent directory of the path Android would use for tb_city.db, with a trailing slash
     * added.
     */
    private static final String dbDirectory = App.getInstance().getDatabasePath("tb_city.db").getParent() + "/";
    public static final String CITY_DB_PATH = dbDirectory + "city.db"; // 城市信息
    public static final String TB_CITY_DB_PATH = dbDirectory + "tb_city.db"; // TB城市信息

    private static String currentDbPath = CITY_DB_PATH;
    private static CityDatabaseHelper secondaryInstance = null;
    private static CityDatabaseHelper instance = null;
    /**
     * Number of getInstance calls not yet matched by close.
     */
    private static final AtomicInteger openCount = new AtomicInteger(0);

    private static int spareCounterOne = 0;
    private static int spareCounterTwo = 0;
    private static int spareCounterThree = 0;

    private Dao cityDao = null;
    private Dao districtDao = null;
    private Dao businessDao = null;

    private CityDatabaseHelper(Context context, String databaseName) {
        // Schema version 1; raising it makes onUpgrade drop and rebuild all three tables.
        super(context, databaseName, null, 1);
    }

    public static synchronized CityDatabaseHelper getInstance(Context context) {
        if (instance == null) {

            File file = new File(TB_CITY_DB_PATH);
            // A failed copy is only logged and the helper is still created; the open helper would
            // then create a new database, and onCreate would give it empty tables.
            if (!file.exists()) {
                File directory = new File(dbDirectory);
                if (!directory.exists()) {
                    directory.mkdirs();
                }

                try {
                    ImageUrlBuilder.copyAsset("tb_city.db", TB_CITY_DB_PATH);
                } catch (IOException e) {
                    Logger2.log(TAG, callerLocation() + " " + e.toString());
                    e.printStackTrace();
                }
            }
            instance = new CityDatabaseHelper(context, "tb_city.db");
        }

        // Incremented on every call, including calls that reuse the existing instance.
        openCount.incrementAndGet();
        return instance;
    }

    private static String callerLocation() {
        Throwable fakeException = new Throwable();
        StackTraceElement[] stackTrace = fakeException.getStackTrace();
        // Index 0 is callerLocation itself, so index 1 is the method that called it, such as
        // onCreate, giving text of the form "CityDatabaseHelper.java: Line N".
        StackTraceElement caller = stackTrace[1];
        return caller.getFileName() + ": Line " + caller.getLineNumber();
    }

    public final Dao getCityDao() throws SQLException {
        // Each DAO is looked up once per helper instance and cached; a new instance created after
        // a full close looks them up again.
        if (cityDao == null) {
            cityDao = getDao(City.class);
        }
        return cityDao;
    }

    public final Dao getDistrictDao() throws SQLException {
        if (districtDao == null) {
            districtDao = getDao(District.class);
        }
        return districtDao;
    }

    public final Dao getBusinessDao() throws SQLException {
        if (businessDao == null) {
            businessDao = getDao(Business.class);
        }
        return businessDao;
    }


    @Override
    public void close() {
        synchronized (CityDatabaseHelper.class) {
            // Only the close that brings the count to zero closes the database and clears the
            // instance, so the next getInstance builds a fresh helper.
            if (openCount.decrementAndGet() == 0) {
                super.close();
                secondaryInstance = null;
                instance = null;
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource
            connectionSource) {
        try {
            // createTableIfNotExists leaves existing tables, such as those in the copied database,
            // untouched.
            TableUtils.createTableIfNotExists(connectionSource, City.class);
            TableUtils.createTableIfNotExists(connectionSource, District.class);
            TableUtils.createTableIfNotExists(connectionSource, Business.class);
        } catch (SQLException e) {
            e.printStackTrace();
            Logger2.log(TAG, callerLocation() + " " + e.toString());
            // Rethrown unchecked because this override cannot declare SQLException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource
            connectionSource, int oldVer, int newVer) {
        try {
            // Passing true ignores errors from dropping a table that does not exist; all stored
            // rows are lost, and the tables are recreated empty.
            TableUtils.dropTable(connectionSource, City.class, true);
            TableUtils.dropTable(connectionSource, District.class, true);
            TableUtils.dropTable(connectionSource, Business.class, true);
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
            Logger2.log(TAG, callerLocation() + " " + e.toString());
            throw new RuntimeException(e);
        }
    }
}
