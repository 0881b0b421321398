/*
 * Handles the reply to a favourites sync request. A failure, or a success without a result, goes
 * to FavoriteSyncManager.onSyncFailed with the error tag's code or 0. A success deletes from the
 * three local tables the entities that the manager loaded and uploaded.
 */
package com.baidu.baidulife.sync;

import com.baidu.baidulife.App;
import com.baidu.baidulife.common.db.GlobalDbHelper;
import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.ApiResponse;
import com.baidu.tuanlib.service.request.Tagged;
import com.j256.ormlite.dao.Dao;

/**
 * 同步收藏信息的回调
 */
final class SyncRequestCallback implements Tagged {


    final FavoriteSyncManager activity;

    SyncRequestCallback(FavoriteSyncManager activity) {
        this.activity = activity;
    }


    @Override
    public final void onRequestFailed(Request from, Response error) {
        //若失败，延迟45秒，重新发起同步动作
        ApiResponse response = (ApiResponse) error;
        // With no response or no result the code is 0, which leads to a delayed retry unless the
        // manager is stopped.
        if (response == null || response.getResult() == null) {
            activity.onSyncFailed(0);
            return;
        }
        // Only the tag's code can reach the logout branch in onSyncFailed; a missing tag also
        // counts as 0.
        int errorCode = response.getTag() == null ? 0 : response.getTag().getCode();
        activity.onSyncFailed(errorCode);
    }


    @Override
    public final void onRequestFinish(Request from, Response succeed) {
        //数据同步成功, 删除同步上的数据
        ApiResponse response = (ApiResponse) succeed;
        // A success without a result is handled like a failure with code 0.
        if (response == null || response.getResult() == null) {
            activity.onSyncFailed(0);
            return;
        }
        try {
            response.getResult();
            GlobalDbHelper helper = null;
            try {
                helper = GlobalDbHelper.getInstance(App.getInstance());
                Dao collectGroupOnDao = helper.getCollectGroupOnDao();
                Dao concernPoiDao = helper.getConcernPoiDao();
                Dao promoDetailDao = helper.getPromoDetailDao();
                // 删除与服务器同步数据
                synchronized (activity) {
                    if (activity.collectGroupOns != null) {
                        // Deletes exactly the uploaded entities, so favourites saved after the
                        // read stay for the next sync.
                        collectGroupOnDao.delete(activity.collectGroupOns);
                    }

                    if (activity.concernPois != null) {
                        concernPoiDao.delete(activity.concernPois);
                    }
                    if (activity.promoDetails != null) {
                        promoDetailDao.delete(activity.promoDetails);
                    }
                }
            } catch (Exception e) {
                // Database errors are only printed and no retry is scheduled. The rows stay and
                // are uploaded again on the next start.
                e.printStackTrace();
            } finally {
                if (helper != null) {
                    helper.close();
                }
            }

        } catch (ClassCastException e) {
            activity.onSyncFailed(0);
        }
    }

    /**
     * Progress and start events are not used.
     */
    @Override
    public final void onRequestProgress(Request from, int current, int total) {
    }


    @Override
    public final void onRequestStart(Request request) {


    }


}
