/*
 * Retries push binding. PushReciever posts it after a delay when a bind fails. When it runs, it
 * restarts the push service and clears the receiver's pendingBindTask, so a later failure can
 * queue a new retry.
 */
package com.baidu.baidulife.push;

import com.baidu.android.pushservice.PushManager;
import com.baidu.baidulife.App;
import com.baidu.baidulife.common.AppConfig;
import com.baidu.baidulife.common.util.Logger2;

final class PushBindRunnable implements Runnable {

    final PushReciever receiver;

    PushBindRunnable(PushReciever pushReciever) {
        this.receiver = pushReciever;
    }

    @Override
    public final void run() {
        // 开启百度push服务
        PushManager.startWork(App.getInstance(), 0,
                AppConfig.getInstance().getSecretKey());
        receiver.pendingBindTask = null;
        Logger2.log("PushReciever", "try BIND");
    }
}
