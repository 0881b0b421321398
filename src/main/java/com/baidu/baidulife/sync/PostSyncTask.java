/*
 * Runs on the manager's handler after SyncThread has loaded the three favourite lists, and turns
 * them into one POST to the account sync path. Each non-empty list becomes a JSON array string in
 * its own form field, and the current time in seconds is added as synctime. The request is stored
 * on the manager so that stop can abort it, and SyncRequestCallback handles the reply.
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
 * 同步数据
 */
final class PostSyncTask implements Runnable {

    final SyncThread thread;

    PostSyncTask(SyncThread thread) {

        this.thread = thread;
    }

    @Override
    public final void run() {
        // Sends nothing when all three lists are null or empty, or when stop was called after the
        // read. No retry is scheduled in that case.
        if (((thread.manager.collectGroupOns == null || thread.manager.collectGroupOns.size() == 0)
                && (thread.manager.concernPois == null || thread.manager.concernPois.size() == 0)
                && (thread.manager.promoDetails == null || thread.manager.promoDetails.size() == 0))
                || thread.manager.isStopped()) {
            return;
        }
        String url = UrlBuilder.build("/promov1/account/sync", null);
        int i;
        Map<String, String> param = new HashMap<String, String>();
        // Arrays are built by hand: '[' before the first item, ',' before each later one and ']'
        // after the last. Two bookmarks give [{"groupon_id":"7","createtime":"..."},{...}]. Each
        // field is written as a quoted string, and a null field appears as the text null.
        if (thread.manager.collectGroupOns != null && thread.manager.collectGroupOns.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (i = 0; i < thread.manager.collectGroupOns.size(); i++) {
                // The lists are raw, so each element is cast; an element of another type throws
                // ClassCastException here.
                CollectGroupOn bm = (CollectGroupOn) thread.manager.collectGroupOns.get(i);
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
                if (i == thread.manager.collectGroupOns.size() - 1) {
                    builder.append("]");
                }
            }
            param.put("groupons", builder.toString());
        }

        // Promotion entries carry five fields, all quoted, in this order.
        if (thread.manager.promoDetails != null && thread.manager.promoDetails.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (i = 0; i < thread.manager.promoDetails.size(); i++) {
                PromoDetail bm = (PromoDetail) thread.manager.promoDetails.get(i);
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
                if (i == thread.manager.promoDetails.size() - 1) {
                    builder.append("]");
                }
            }
            param.put("promos", builder.toString());
        }
        // POI entries carry only the id and the creation time.
        if (thread.manager.concernPois != null && thread.manager.concernPois.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (i = 0; i < thread.manager.concernPois.size(); i++) {
                ConcernPOI bm = (ConcernPOI) thread.manager.concernPois.get(i);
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
                if (i == thread.manager.concernPois.size() - 1) {
                    builder.append("]");
                }
            }
            param.put("pois", builder.toString());
        }
        // Whole seconds since the epoch, sent as a decimal string.
        long currentTimestamp = System.currentTimeMillis() / 1000;
        param.put("synctime", Integer.valueOf((int) currentTimestamp).toString());

        // Stored on the manager before exec, so stop can abort it.
        thread.manager.request = RequestBuilder.buildPost(url, BaseResponse.class, param);
        // Each request gets a new callback that reports back to the same manager.
        thread.manager.requestManager.exec(thread.manager.request, new SyncRequestCallback(thread.manager));
    }
}
