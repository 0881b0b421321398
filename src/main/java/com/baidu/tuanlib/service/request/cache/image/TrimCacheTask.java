/*
 * Trims the cache's trimmable store when run, passing its type and limit to trim and logging the
 * count that trim reports as deleted.
 */
package com.baidu.tuanlib.service.request.cache.image;

import com.baidu.tuanlib.util.LogUtil;

/**
 * <p>
 * A task for trimming the image cache
 * </p>
 * 
 */
final class TrimCacheTask implements Runnable {
    final ImageCache cache;

    private final int type;
    private final int limit;

    TrimCacheTask(final ImageCache cache, final int type, final int limit) {
        this.cache = cache;

        this.type = type;
        this.limit = limit;
    }

    @Override
    public final void run() {
        // If the store is not a TrimmableCache, or is null, the task does nothing and logs
        // nothing.
        if (cache.trimmableCache instanceof TrimmableCache) {
            final int deleted = ((TrimmableCache) cache.trimmableCache).trim(
                    type, limit);

            LogUtil.info(
                    "image",
                    "trim image cache, type=" + type + ", deleted=" + deleted);
        }
    }
}
