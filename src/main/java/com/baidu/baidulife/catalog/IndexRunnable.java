package com.baidu.baidulife.catalog;

import android.os.Message;

/**
 * When run, passes only the message's arg1 to WeakMessageHandler.onLoadFailed; obj is ignored.
 */
final class IndexRunnable implements Runnable {
    final WeakMessageHandler owner;
    private final Message message;

    IndexRunnable(WeakMessageHandler weakMessageHandler, Message message) {
        this.owner = weakMessageHandler;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WeakMessageHandler.onLoadFailed(this.owner, this.message.arg1);
    }
}
