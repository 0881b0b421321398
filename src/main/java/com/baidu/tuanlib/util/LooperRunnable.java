/*
 * Prepares a Looper on the current thread and publishes it through the slot. It then reruns
 * Looper.loop after any return or exception until LooperHolder.stopped is set.
 */
package com.baidu.tuanlib.util;

import android.os.Looper;

final class LooperRunnable implements Runnable {
    private final BlockingSlot slot;

    LooperRunnable(BlockingSlot slot) {
        this.slot = slot;
    }

    public final void run() {
        Looper.prepare();
        final Looper look = Looper.myLooper();
        slot.put(look);
        while (!LooperHolder.stopped)
            try {
                Looper.loop();
            } catch (final Exception ignore) {
            }
    }
}
