/*
 * Counts down two counters on BDApplication as messages arrive on the given looper, and notifies
 * the application when either reaches zero.
 */
package com.baidu.tuanlib.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class AppCountHandler extends Handler {
    AppCountHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1) {
            BDApplication.pendingCount--;
            // The check is for equality, so a counter already below zero never fires the callback
            // again.
            if (BDApplication.pendingCount == 0) {
                BDApplication.instance().onPendingCleared();
            }
        }
        if (message.what == 2) {
            // re-post as message 3 after a short delay
            sendEmptyMessageDelayed(3, 100);
        }
        // Message 3 decrements the delayed counter, whether it is sent directly or through message
        // 2.
        if (message.what == 3) {
            BDApplication.delayedCount--;
            if (BDApplication.delayedCount == 0) {
                BDApplication.instance();
                BDApplication.onDelayedCleared();
            }
        }
    }
}
