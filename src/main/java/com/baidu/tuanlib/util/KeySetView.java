/*
 * Set view of a MemCache's keys, iterated through KeyIterator. size is the raw map count and skips
 * the expiry sweep run by MemCache.size.
 */
package com.baidu.tuanlib.util;

import java.util.AbstractSet;
import java.util.Iterator;

/**
 * Key view backed by a {@link MemCache}.
 */
final class KeySetView extends AbstractSet<Object> {
    final MemCache cache;

    KeySetView(final MemCache memCache) {
        cache = memCache;
    }

    @Override
    public final Iterator<Object> iterator() {
        return new KeyIterator(this);
    }

    @Override
    public final int size() {
        return cache.map.size();
    }
}
