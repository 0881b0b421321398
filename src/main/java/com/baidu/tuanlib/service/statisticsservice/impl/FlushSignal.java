/*
 * Passes one pending request code from posting threads to a waiting consumer under a lock and
 * condition. Posts that arrive before a take merge into the highest code seen, so CLOSE (3)
 * outranks FORCE_SUBMIT (2), which outranks FLUSH (1). A take blocks until a code is set, then
 * resets it to NONE.
 */
package com.baidu.tuanlib.service.statisticsservice.impl;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 异步任务信号量 
 * 
 */
final class FlushSignal {
    static final int REQUEST_NONE = -1;
    static final int REQUEST_FORCE_SUBMIT = 2;
    static final int REQUEST_FLUSH = 1;
    static final int REQUEST_CLOSE = 3;

    final Lock lock = new ReentrantLock();
    final Condition condition = lock.newCondition();
    private volatile int request = REQUEST_NONE;

    public final int takeRequest() throws InterruptedException {
        lock.lock();
        try {
            while (request == REQUEST_NONE) {
                condition.await();
            }

            final int r = request;
            request = REQUEST_NONE;
            return r;
        } finally {
            lock.unlock();
        }
    }

    /**
     * @param x
     *            REQUEST_NONE, REQUEST_FLUSH, REQUEST_FORCE_SUBMIT or REQUEST_CLOSE
     */
    public final void postRequest(final int x) {
        if (x < REQUEST_NONE) {
            throw new IllegalArgumentException("x must be greater than 0");
        }

        lock.lock();
        try {
            // Example: FLUSH then FORCE_SUBMIT before any take leaves 2, which one take returns
            // once.
            request = x > request ? x : request;

            if (x != REQUEST_NONE) {
                condition.signal();
            }
        } finally {
            lock.unlock();
        }
    }
}
