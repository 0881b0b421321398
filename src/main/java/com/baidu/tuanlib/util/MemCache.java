package com.baidu.tuanlib.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A Map based LRU cache.
 * <ul>
 * <li>1. The total size of values is limited by maxSize
 * <li>2. Entries expire after lifetime when it is positive
 * </ul>
 * {@link MemCache#size()} would remove expired elements first, then return the current count of
 * elements in cache
 */
public class MemCache implements Map<Object, Object> {

    /**
     * store cache contents
     */
    protected final Map<Object, Object> map = new HashMap<Object, Object>(64);

    /**
     * order keys by lastvisit time
     */
    protected final CircularList lruList = new CircularList();

    /**
     * order keys by insertion time
     */
    protected final CircularList expiryList = new CircularList();

    /**
     * current total size of stored values
     */
    private int currentSize = 0;

    /** 
     * cache hit times
     */
    private volatile long hitCount = 0L;
    
    /**
     * cache miss times
     */
    private volatile long missCount = 0L;
    /**
     * {@link MemCache#entrySet()} returns a view
     */
    private final EntrySetView entryView = new EntrySetView(this);

    /**
     * {@link MemCache#keySet()} returns a view
     */
    private final KeySetView keyView = new KeySetView(this);

    /**
     * {@link MemCache#values()} returns a view
     */
    private final ValuesView valueView = new ValuesView(this);

    /**
     * maximum total size of stored values
     */
    private int maxSize = 0x1 << 22;

    /**
     * lifetime of an entry in milliseconds, not limited when not positive
     */
    private long lifetime = -1L;

    /**
     * Evict the expired elements from cache
     */
    private void evictExpired() {
        // Expiry is off unless lifetime is positive. expiryList is kept in put order, so the scan
        // stops at the first unexpired node. For example, lifetime 60000 at time 100000 removes
        // entries put before 40000.
        if (lifetime > 0L) {
            final long expired = System.currentTimeMillis() - lifetime;
            for (;;) {
                final ListNode node = expiryList.first();
                if (node == null || expired <= node.timestamp) {
                    break;
                }
                remove(node.value);
            }
        }
    }

    /**
     * Override this method to measure the <code>size</code> of different objects.
     * 
     * @param value
     *            the to be evaluated object
     * @return 1 by default, meaning the size expression would measure the object count
     */
    protected int sizeOf(final Object value) {
        // With the default of 1, maxSize (4194304 unless changed) caps the number of entries
        // rather than their bytes.
        return 1;
    }

    @Override
    public synchronized void clear() {
        // Keys are copied to an array because remove changes the map during the loop. Going
        // through remove also unlinks every node.
        for (final Object key : map.keySet().toArray()) {
            remove(key);
        }
        map.clear();
        lruList.clear();
        expiryList.clear();
        currentSize = 0;
    }

    @Override
    public synchronized boolean containsKey(final Object key) {
        evictExpired();
        return map.containsKey(key);
    }

    @Override
    public synchronized boolean containsValue(final Object object) {
        evictExpired();

        if (object == null) {
            // look for a null value
            for (final Object value : values()) {
                if (value == null) {
                    return true;
                }
            }
            return false;
        }
        for (final Object value : values()) {
            if (object.equals(value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized Set<Map.Entry<Object, Object>> entrySet() {
        evictExpired();

        return entryView;
    }

    @Override
    public synchronized Object get(final Object key) {
        evictExpired();

        // get CacheValue for the key
        final CacheValue value = (CacheValue) map.get(key);
        if (value == null) {
            // not found
            missCount++;
            return null;
        }
        hitCount++;
        // hitCount and missCount change only here, on reads.
        value.hitCount++;

        // set timestamp for the node
        value.lruNode.timestamp = System.currentTimeMillis();

        // move the node to the most recently used end of the lru list
        value.lruNode.unlink();
        // A read moves the key to the tail of lruList but leaves expiryList alone, so reading
        // never extends an entry's lifetime.
        lruList.linkNode(value.lruNode);

        return value.value;
    }

    @Override
    public synchronized boolean isEmpty() {
        evictExpired();

        return map.isEmpty();
    }

    @Override
    public synchronized Set<Object> keySet() {
        evictExpired();

        return keyView;
    }

    /**
     * Stores the value, evicting entries when the total size reaches maxSize.
     */
    public synchronized Object put(final Object key, final Object value) {
        // measure the new value
        int delta = sizeOf(value);
        final int allMaxSize = this.maxSize;
        // Values sized above half of maxSize are not stored. With the default 4194304, anything
        // above 2097152 is refused, and the key's previous value, if any, is returned.
        if (allMaxSize > 0 && delta > allMaxSize / 2) {
            // element too large? do not cache
            return remove(key);
        }

        // construct the new value
        final CacheValue oValue = new CacheValue(value, delta);

        // put the object, and get the old value
        CacheValue prev = (CacheValue) map.put(key, oValue);
        ListNode lruNode = null, expiryNode = null;
        // Replacing a key reuses its two nodes. They are relinked at the tail and restamped, so a
        // replacement counts as both a fresh use and a fresh put.
        if (prev != null) {
            // node exists, reuse node
            lruNode = prev.lruNode;
            prev.lruNode.unlink();
            prev.lruNode = null;

            expiryNode = prev.expiryNode;
            prev.expiryNode.unlink();
            prev.expiryNode = null;

            // The old size is subtracted before the new one is added, so currentSize stays the sum
            // over stored entries.
            currentSize -= prev.size;
        }

        // account for the new value's size
        currentSize += delta;

        // link all ListNode
        final long timestamp = System.currentTimeMillis();
        if (lruNode == null) {// construct new node
            lruNode = lruList.add(key);
        } else {// reuse the linked node
            lruNode.value = key;
            lruList.linkNode(lruNode);
        }
        lruNode.timestamp = timestamp;
        oValue.lruNode = lruNode;

        if (expiryNode == null) {
            expiryNode = expiryList.add(key);
        } else {
            expiryNode.value = key;
            expiryList.linkNode(expiryNode);
        }
        expiryNode.timestamp = timestamp;
        oValue.expiryNode = expiryNode;

        // remove if current size is bigger than maxSize
        if (delta > 0 && allMaxSize >= 0 && currentSize >= allMaxSize) {
            // evict expired ones
            evictExpired();

            // next, remove LRU ListNode
            delta = (int) (allMaxSize * 0.85);
            // Reached once currentSize hits maxSize. Least recently used keys are removed until at
            // most 85% remains; maxSize 100 leaves 85, and the default leaves 3565158. The new
            // entry sits at the lru tail, so it goes last.
            while (currentSize > delta) {
                remove(lruList.first().value);
            }
        }
        return prev == null ? null : prev.value;
    }

    @Override
    public void putAll(final Map<? extends Object, ? extends Object> mapp) {
        for (final Map.Entry<? extends Object, ? extends Object> entry : mapp.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public synchronized Object remove(final Object key) {
        // get CacheValue for the key
        final CacheValue value = (CacheValue) map.remove(key);
        // A key mapped to null also returns null here, so the result cannot tell absent from null.
        if (value == null) {
            // not found
            return null;
        }

        // unlink from the linked lists
        value.lruNode.unlink();
        value.lruNode = null;

        value.expiryNode.unlink();
        value.expiryNode = null;

        // Keeps currentSize equal to the sum of sizes still in the map.
        currentSize -= value.size;

        return value.value;
    }

    /**
     * get the current total count of cache elements.
     * 
     * Please note that call to this method would evict expired elements.
     * 
     */
    public synchronized int size() {
        evictExpired();

        return map.size();
    }


    @Override
    public String toString() {
        // Calls size(), so printing the cache evicts expired entries.
        return "MemCache," + " size=" + currentSize + '/' + maxSize + ", count=" + size() + ", lifetime=" + lifetime + ", hits=" + hitCount + ", missses=" + missCount;
    }

    @Override
    public synchronized Collection<Object> values() {
        evictExpired();
        return valueView;
    }
}
