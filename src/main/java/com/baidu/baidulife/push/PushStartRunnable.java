/*
 * Starts the push service with the app's secret key, then calls com.baidu.android.moplus.a.b.e
 * with the application. PushController runs it on a fresh thread from startPushWork.
 */
package com.baidu.baidulife.push;

import com.baidu.android.pushservice.PushManager;
import com.baidu.baidulife.App;
import com.baidu.baidulife.common.AppConfig;

final class PushStartRunnable implements Runnable {

    final PushController pushController;

    private PushStartRunnable(PushController pushController) {
        this.pushController = pushController;
    }

    PushStartRunnable(PushController pushController, byte b) {
        this(pushController);
    }

    @Override
    public final void run() {
        PushManager.startWork(App.getInstance(), 0,
                AppConfig.getInstance().getSecretKey());

        com.baidu.android.moplus.a.b.e(App.getInstance());
    }
}
