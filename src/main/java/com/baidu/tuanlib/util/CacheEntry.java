/*
 * Map entry from EntryIterator that holds only the key and looks the value up in the owning
 * MemCache's map on every call.
 */
package com.baidu.tuanlib.util;

import java.util.Map;

final class CacheEntry implements Map.Entry<Object, Object> {
    final EntryIterator iterator;
    private final Object key;

    CacheEntry(final EntryIterator iterator, final Object key) {
        this.iterator = iterator;
        this.key = key;
    }

    public final Object getKey() {
        return key;
    }

    public final Object getValue() {
        final CacheValue value = (CacheValue) iterator.view.cache.map.get(key);
        return value == null ? null : value.value;
    }

    /**
     * Returns null and stores nothing once the key has left the map. Otherwise the value is
     * swapped inside the existing CacheValue, leaving its size and list nodes unchanged.
     */
    public final Object setValue(final Object value) {
        final CacheValue oValue = (CacheValue) iterator.view.cache.map.get(key);
        if (oValue == null) {
            return null;
        }
        final Object oldvalue = oValue.value;
        oValue.value = value;
        return oldvalue;
    }
}
