/*
 * Starts a thread that owns a Looper and passes that Looper out through a BlockingSlot, so other
 * code can attach handlers to it.
 */
package com.baidu.tuanlib.service.request.cache.image;

import android.os.Looper;

import com.baidu.tuanlib.util.BlockingSlot;

/**
 * 创建Looper并通过BlockingSlot交给调用者的线程
 */
final class LooperThread extends Thread {
    final ImageCache cache;

    private final BlockingSlot callback;

    LooperThread(final ImageCache cache, final String name,
            final BlockingSlot callback) {
        super(name);

        this.cache = cache;

        this.callback = callback;
    }

    @Override
    public final void run() {
        Looper.prepare();

        final Looper looper = Looper.myLooper();

        // The Looper is handed over before loop() because loop() does not return until the looper
        // quits.
        callback.put(looper);

        Looper.loop();
    }
}
