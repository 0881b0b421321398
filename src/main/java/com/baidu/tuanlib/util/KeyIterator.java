/*
 * Iterates a MemCache's keys in expiry-list order, newest insertion first, prefetching each key
 * while holding the cache's monitor.
 */
package com.baidu.tuanlib.util;

import java.util.Iterator;

final class KeyIterator implements Iterator<Object> {
    final KeySetView view;
    final Iterator<Object> delegate;
    Object pending;

    KeyIterator(final KeySetView view) {
        this.view = view;
        delegate = view.cache.expiryList.iterator();
    }

    public final boolean hasNext() {
        synchronized (view.cache) {
            if (pending == null && delegate.hasNext()) {
                pending = delegate.next();
            }
            return pending != null;
        }
    }

    /**
     * Calls hasNext to fill pending and then clears it, so each key is handed out once; past the
     * end it returns null.
     */
    public final Object next() {
        hasNext();
        final Object tmp = pending;
        pending = null;
        return tmp;
    }

    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
