/*
 * Describes a mutable, named cache entry with a key, a string value, a long time value and an
 * enabled switch, and a way to clear it.
 */
package com.baidu.tuanlib.service.request;

public interface CacheStore {

    String getName();

    void setName(String name);

    String getKey();

    void setKey(String key);

    String getValue();

    void setValue(String value);

    long getTime();

    void setTime(long time);

    boolean isEnabled();

    void setEnabled(boolean enabled);

    void clear();
}
