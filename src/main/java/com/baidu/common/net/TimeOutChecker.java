package com.baidu.common.net;

import java.util.Timer;

/**
 * listener the network connection. if timeout cancel the task
 */
class TimeOutChecker {
    final HttpTask httpTask;
    private Timer mTimer;
    private ConfigManager mConfigManager;

    public TimeOutChecker(HttpTask httpTask, ConfigManager configManager) {
        this.httpTask = httpTask;
        this.mConfigManager = configManager;
        mTimer = new Timer();
        // Scheduling starts in the constructor, using the connection timeout in ms as the delay. A
        // delay of 0 runs the check immediately.
        mTimer.schedule(new CheckTask(this), mConfigManager
                .getConnectionTimeout());
    }

    // cancel the TimeOutChecker
    public void cancel() {
        // Ends this checker's Timer thread. A cancelled Timer cannot be reused.
        mTimer.cancel();
    }
}
