package com.baidu.tuanlib.util;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 
 * <code>BlockingSlot</code>
 * 
 * contains at most one element, but blocks threads waiting to
 * {@link BlockingSlot#take take()} an element from an empty slot until the slot
 * has an available element
 */
public final class BlockingSlot {
    /**
     * Every read and write of x happens while holding lock.
     */
    private volatile Object x;
    final Lock lock = new ReentrantLock();
    final Condition condition = lock.newCondition();

    /**
     * Removes object from this slot, waiting if necessary until it becomes
     * available.
     * 
     * @return Object value of this slot
     * @throws InterruptedException
     *             if interrupted while waiting
     */
    public final Object take() throws InterruptedException {
        lock.lock();
        try {
            // Re-checks after each wakeup, because await can return spuriously or another taker
            // may have emptied the slot first.
            for (;;) {
                if (x != null) {
                    final Object y = x;
                    x = null;
                    return y;
                } else {
                    condition.await();
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Associates obj with this slot.
     */
    public final void put(final Object obj) {
        lock.lock();
        try {
            // Overwrites any value not yet taken. put(null) empties the slot and wakes nobody.
            x = obj;
            if (obj != null) {
                // One value can satisfy only one taker, so a single signal is enough.
                condition.signal();
            }
        } finally {
            lock.unlock();
        }
    }
}
