/*
 * Reads every saved group-buy, POI and promotion favourite into the manager's lists on its own
 * thread. It then clears the stopped flag and posts PostSyncTask to the manager's handler to
 * upload them.
 */
package com.baidu.baidulife.sync;

import com.baidu.baidulife.App;
import com.baidu.baidulife.common.db.GlobalDbHelper;
import com.j256.ormlite.dao.Dao;

/**
 * 收藏本地数据同步线程，读取本地数据
 */
final class SyncThread extends Thread {
    final FavoriteSyncManager manager;

    SyncThread(FavoriteSyncManager manager) {

        this.manager = manager;
    }

    @Override
    public final void run() {
        //读取本地数据
        GlobalDbHelper helper = null;
        try {
            helper = GlobalDbHelper.getInstance(App.getInstance());
            Dao collectGroupOnDao = helper.getCollectGroupOnDao();
            Dao concernPoiDao = helper.getConcernPoiDao();
            Dao promoDetailDao = helper.getPromoDetailDao();
            // 读取所有需要待同步的数据
            synchronized (manager) {
                manager.collectGroupOns = collectGroupOnDao.queryForAll();
                manager.concernPois = concernPoiDao.queryForAll();
                manager.promoDetails = promoDetailDao.queryForAll();
            }
        } catch (Exception e) {
            // After a read error the lists keep whatever was assigned before it, and the upload is
            // still posted.
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
        // PostSyncTask runs only with this flag cleared; start set it to true through stop.
        manager.setStopped(false);
        // 将待同步的数据上传到服务器
        manager.handler.post(new PostSyncTask(this));
    }
}
