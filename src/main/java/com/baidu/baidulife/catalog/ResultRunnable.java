package com.baidu.baidulife.catalog;

import android.os.Message;

/**
 * When run, passes the stored message's arg1 and obj to WeakMessageHandler.onLoadSucceeded.
 */
final class ResultRunnable implements Runnable {
    final WeakMessageHandler owner;
    private final Message message;

    ResultRunnable(WeakMessageHandler weakMessageHandler, Message message) {
        this.owner = weakMessageHandler;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WeakMessageHandler.onLoadSucceeded(this.owner, this.message.arg1, this.message.obj);
    }
}
