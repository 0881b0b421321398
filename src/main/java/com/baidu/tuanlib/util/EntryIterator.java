/*
 * Iterates a MemCache's entries in expiry-list order, newest insertion first, wrapping each key in
 * a CacheEntry that reads its value live.
 */
package com.baidu.tuanlib.util;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

final class EntryIterator implements Iterator<Map.Entry<Object, Object>> {
    final EntrySetView view;
    final Iterator<Object> delegate;
    Object pending;

    EntryIterator(final EntrySetView view) {
        this.view = view;
        delegate = view.cache.expiryList.iterator();
    }

    /**
     * Prefetches one key into pending while holding the cache's monitor, the same lock MemCache's
     * synchronized methods take, so no put or remove is mid-update during the step.
     */
    public final boolean hasNext() {
        synchronized (view.cache) {
            if (pending == null && delegate.hasNext()) {
                pending = delegate.next();
            }
            return pending != null;
        }
    }

    public final Map.Entry<Object, Object> next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        final Object tmp = pending;
        pending = null;
        return tmp == null ? null : new CacheEntry(this, tmp);
    }

    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
