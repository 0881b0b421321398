/*
 * Timer job that cancels the connect thread once the connection timeout elapses.
 */
package com.baidu.common.net;

import java.util.TimerTask;

class CheckTask extends TimerTask {

    final TimeOutChecker checker;

    CheckTask(TimeOutChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        if (checker.httpTask.mConnectTask != null
                && !checker.httpTask.mConnectTask.isCancelled()) {
            // cancel the task;
            checker.httpTask.mConnectTask.cancelTask(false);
        }

        // Called each time the timer fires, after the cancel above, without the onCancel callback.
        checker.httpTask.mTaskNotifier.onTimeout(true);
    }
}
