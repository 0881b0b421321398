/*
 * Iterates a MemCache's values in expiry-list order, newest insertion first, looking each key up
 * in the map while holding the cache's monitor.
 */
package com.baidu.tuanlib.util;

import java.util.Iterator;

final class ValuesIterator implements Iterator<Object> {
    final ValuesView view;
    final Iterator<Object> delegate;
    Object pending;

    ValuesIterator(final ValuesView self) {
        view = self;
        delegate = view.cache.expiryList.iterator();
    }

    public final boolean hasNext() {
        synchronized (view.cache) {
            if (pending == null && delegate.hasNext()) {
                // A key no longer in the map, or one mapped to a null value, leaves pending null
                // and makes hasNext report false.
                final CacheValue value = (CacheValue) view.cache.map.get(delegate.next());
                pending = value == null ? null : value.value;
            }
            return pending != null;
        }
    }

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
