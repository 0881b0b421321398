/*
 * Collection view of a MemCache's values, iterated through ValuesIterator. size returns the raw
 * map count without running the expiry sweep.
 */
package com.baidu.tuanlib.util;

import java.util.AbstractCollection;
import java.util.Iterator;

/**
 * Value view backed by a {@link MemCache}.
 * 
 */
final class ValuesView extends AbstractCollection<Object> {
    final MemCache cache;

    ValuesView(final MemCache memCache) {
        cache = memCache;
    }

    @Override
    public final Iterator<Object> iterator() {
        return new ValuesIterator(this);
    }

    @Override
    public final int size() {
        return cache.map.size();
    }
}
