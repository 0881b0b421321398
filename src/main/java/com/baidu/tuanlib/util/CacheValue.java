package com.baidu.tuanlib.util;

/**
 * The object value stored in cache
 */
public final class CacheValue {

    /**
     * number of times the value was read
     */
    public int hitCount = 0;

    public Object value;

    public ListNode lruNode;

    public ListNode expiryNode;

    /**
     * sizeOf result recorded at put, subtracted from currentSize on removal or replacement.
     */
    public int size;


    public CacheValue(final Object value, final int size) {
        this.value = value;
        this.size = size;
    }

}
