/*
 * Set view of a MemCache's entries whose iterator walks the expiry list. size reads the map count
 * directly, without the expiry sweep that MemCache.size runs.
 */
package com.baidu.tuanlib.util;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Entry view backed by a {@link MemCache}.
 * 
 */
final class EntrySetView extends AbstractSet<Map.Entry<Object, Object>> {
    final MemCache cache;

    EntrySetView(final MemCache self) {
        cache = self;
    }

    @Override
    public final Iterator<Map.Entry<Object, Object>> iterator() {
        return new EntryIterator(this);
    }

    @Override
    public final int size() {
        return cache.map.size();
    }
}
