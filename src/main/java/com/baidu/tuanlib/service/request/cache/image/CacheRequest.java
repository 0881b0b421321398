/*
 * Carries an image URL as a GET request with a mode and a cache-only flag, which the cache and
 * network listeners read to choose their strategy.
 */
package com.baidu.tuanlib.service.request.cache.image;

import com.baidu.tuanlib.service.request.http.impl.BaseRequest;

/**
 * 底层的cache request，可以设置请求模式，进行不同的请求策略
 */
public final class CacheRequest extends BaseRequest {
    private int mode;
    private boolean cacheOnly;

    public CacheRequest(final String url, final int mode) {
        // The public constructor always leaves cacheOnly false.
        this(url, mode, false);
    }

    private CacheRequest(final String url, final int mode,
            final boolean cacheOnly) {
        super(url, "GET", null);

        this.mode = mode;

        this.cacheOnly = cacheOnly;
    }

    public final int getMode() {
        return mode;
    }

    public final boolean isCacheOnly() {
        return cacheOnly;
    }
}
