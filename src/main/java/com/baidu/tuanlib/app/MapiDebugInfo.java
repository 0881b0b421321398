/*
 * Mutable value holder behind the CacheStore interface, handed out by ServiceManager under the
 * "mapi_debug" name. Each getter and setter pair reads and writes one field: the name in host, the
 * key in alias, the value in label, the time in timeout and the enabled flag in debugMode.
 */
package com.baidu.tuanlib.app;

import com.baidu.tuanlib.service.request.CacheStore;

final class MapiDebugInfo implements CacheStore {
    String host;
    String label;
    String alias;
    long timeout;
    boolean debugMode;
    int offset;

    @Override
    public final String getName() {
        return host;
    }

    @Override
    public final void setName(String str) {
        host = str;
    }

    @Override
    public final String getKey() {
        return alias;
    }

    @Override
    public final void setKey(String key) {
        alias = key;
    }

    @Override
    public final String getValue() {
        return label;
    }

    @Override
    public final void setValue(String value) {
        label = value;
    }

    @Override
    public final long getTime() {
        return timeout;
    }

    @Override
    public final void setTime(long l) {
        timeout = l;
    }

    @Override
    public final boolean isEnabled() {
        return debugMode;
    }

    @Override
    public final void setEnabled(boolean b) {
        debugMode = b;
    }

    /**
     * Leaves all the stored values alone and only advances offset by 10 per call, so two calls
     * starting from 0 give 20.
     */
    @Override
    public final void clear() {
        offset += 10;
    }
}
