/*
 * Lazily starts one background thread that runs a Looper and hands that Looper out, falling back
 * to the main Looper.
 */
package com.baidu.tuanlib.util;

import android.os.Looper;

/**
 * 
 * <code>LooperHolder</code>,保存一个在守护线程上运行的{@link Looper}，在第一次调用
 * {@link #getLooper()}时启动
 * 
 */
public final class LooperHolder {
    static volatile boolean stopped;
    private static Thread thread = null;
    private static Looper looper = null;

    public static Looper getLooper() {
        if (looper == null) {
            startThread();
        }
        return looper == null ? Looper.getMainLooper() : looper;
    }

    private static synchronized void startThread() {
        if (thread == null) {
            final BlockingSlot slot = new BlockingSlot();
            thread = new Thread(new LooperRunnable(slot), "daemon");
            stopped = false;
            thread.start();
            try {
                // Blocks until LooperRunnable publishes its Looper. If interrupted, looper stays
                // null; because thread is already set, every later getLooper then returns the main
                // Looper.
                looper = (Looper) slot.take();
            } catch (final InterruptedException ex) {
                // fallback to main looper
            }
        }
    }
}
