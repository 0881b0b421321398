/*
 * Runs on the manager's handler 45 seconds after a failed sync and sends the lists the manager
 * already holds, without reading the database again. It builds the same request as PostSyncTask:
 * one JSON array string per non-empty list plus a timestamp in seconds. It stores the request as
 * the manager's current one and attaches a new SyncRequestCallback, so a further failure schedules
 * another retry.
 */
package com.baidu.baidulife.sync;

import com.baidu.baidulife.common.db.CollectGroupOn;
import com.baidu.baidulife.common.model.BaseResponse;
import com.baidu.baidulife.common.net.UrlBuilder;
import com.baidu.baidulife.coupon.PromoDetail;
import com.baidu.baidulife.poi.ConcernPOI;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 收藏同步失败后，重新执行同步动作
 */
final class SyncRetryTask implements Runnable {


    final FavoriteSyncManager manager;

    SyncRetryTask(FavoriteSyncManager manager) {

        this.manager = manager;
    }

    @Override
    public final void run() {
        // Empty lists, or a stop during the delay, end the retry chain here.
        if (((manager.collectGroupOns == null || manager.collectGroupOns.size() == 0)
                && (manager.concernPois == null || manager.concernPois.size() == 0)
                && (manager.promoDetails == null || manager.promoDetails.size() == 0))
                || manager.isStopped()) {
            return;
        }
        // Same endpoint as PostSyncTask.
        String url = UrlBuilder.build("/promov1/account/sync", null);
        int i;
        Map<String, String> param = new HashMap<String, String>();
        // Each array opens with '[' before the first element, puts ',' before each later one and
        // closes with ']' after the last. One item yields [{"groupon_id":"..","createtime":".."}].
        if (manager.collectGroupOns != null && manager.collectGroupOns.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (i = 0; i < manager.collectGroupOns.size(); i++) {
                // The cast is needed because the lists are raw; they hold whatever the DAOs
                // returned in SyncThread.
                CollectGroupOn bm = (CollectGroupOn) manager.collectGroupOns.get(i);
                if (i == 0) {
                    builder.append("[");
                } else {
                    builder.append(",");
                }
                builder.append("{\"groupon_id\":\"");
                builder.append(bm.groupon_id);
                builder.append("\",\"createtime\":\"");
                builder.append(bm.createTime);
                builder.append("\"}");
                if (i == manager.collectGroupOns.size() - 1) {
                    builder.append("]");
                }
            }
            param.put("groupons", builder.toString());
        }

        // Promotions go out with status, promoid, createtime, promoendtime and bookmarkid, each
        // quoted.
        if (manager.promoDetails != null && manager.promoDetails.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (i = 0; i < manager.promoDetails.size(); i++) {
                PromoDetail bm = (PromoDetail) manager.promoDetails.get(i);
                if (i == 0) {
                    builder.append("[");
                } else {
                    builder.append(",");
                }
                builder.append("{\"status\":\"");
                builder.append(bm.status);
                builder.append("\",\"promoid\":\"");
                builder.append(bm.promoid);
                builder.append("\",\"createtime\":\"");
                builder.append(bm.createtime);
                builder.append("\",\"promoendtime\":\"");
                builder.append(bm.promoendtime);
                builder.append("\",\"bookmarkid\":\"");
                builder.append(bm.bookmarkid);
                builder.append("\"}");
                if (i == manager.promoDetails.size() - 1) {
                    builder.append("]");
                }
            }
            param.put("promos", builder.toString());
        }
        // POIs go out with poiid and createtime only.
        if (manager.concernPois != null && manager.concernPois.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (i = 0; i < manager.concernPois.size(); i++) {
                ConcernPOI bm = (ConcernPOI) manager.concernPois.get(i);
                if (i == 0) {
                    builder.append("[");
                } else {
                    builder.append(",");
                }
                builder.append("{\"poiid\":\"");
                builder.append(bm.poiid);
                builder.append("\",\"createtime\":\"");
                builder.append(bm.createtime);
                builder.append("\"}");
                if (i == manager.concernPois.size() - 1) {
                    builder.append("]");
                }
            }
            param.put("pois", builder.toString());
        }
        // Taken at send time, so each retry carries a new value.
        long currentTimestamp = System.currentTimeMillis() / 1000;
        param.put("synctime", Integer.valueOf((int) currentTimestamp).toString());

        // After this assignment, stop aborts this retry instead of the request that failed.
        manager.request = RequestBuilder.buildPost(url, BaseResponse.class, param);
        // Retries repeat every 45 seconds until a reply succeeds with a result, code 1006 arrives
        // or stop is called.
        manager.requestManager.exec(manager.request, new SyncRequestCallback(manager));
    }
}
