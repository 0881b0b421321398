/*
 * Uploads locally saved favourites to the account. start launches a SyncThread that loads them and
 * then posts a PostSyncTask to the handler to send them. SyncRequestCallback then deletes the
 * uploaded rows or reports a failure that can lead to a retry. The three lists, the current
 * request and the stopped flag are shared by these classes; stop marks the run as stopped and
 * aborts the request in flight.
 */
package com.baidu.baidulife.sync;

import android.os.Handler;

import com.baidu.baidulife.App;
import com.baidu.baidulife.login.AccountManager;
import com.baidu.tuanlib.service.request.Listener;
import com.baidu.tuanlib.service.request.RequestSpec;

import java.util.List;

/**
 * 将本地收藏的团购、商户与优惠同步到账号
 */
public final class FavoriteSyncManager {


    Listener requestManager;
    RequestSpec request;
    Handler handler;
    List collectGroupOns;
    List concernPois;
    List promoDetails;
    private boolean stopped;

    public FavoriteSyncManager(Listener requestManager, Handler handler) {
        this.requestManager = requestManager;
        this.handler = handler;
    }

    final synchronized void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    final synchronized boolean isStopped() {
        return this.stopped;
    }

    /**
     * 同步失败: 错误码为1006时退出登录, 否则在未停止时延迟45秒重新同步
     */
    final void onSyncFailed(int errorCode) {
        if (errorCode == 1006) {
            App.getInstance();
            AccountManager.getInstance().logout();
        } else if (!isStopped()) {
            handler.postDelayed(new SyncRetryTask(this), 45000);
        }
    }

    public final void start() {
        // Stopping first aborts any earlier request. SyncThread clears the stopped flag once the
        // data has been read.
        stop();
        new SyncThread(this).start();
    }

    public final void stop() {
        setStopped(true);
        if (request != null) {
            // Aborts the in-flight request.
            requestManager.abort(request, null, true);
        }
    }
}
