/*
 * Builds the asynchronous loader that fetches images over HTTP, using a fixed-size thread pool, no
 * retries, and an ImageHttpClient bound to the cache.
 */
package com.baidu.tuanlib.service.request.cache.image;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.HttpClient;

import com.baidu.tuanlib.service.request.http.impl.AsyncLoader;

/**
 * 创建imagehttpClient
 */
final class ImageHttpLoader extends AsyncLoader {
    final ImageCache cache;

    public ImageHttpLoader(final ImageCache cache, final Context context,
            final int concurrency) {
        // Core and maximum sizes both equal concurrency, so that many threads run and further
        // requests wait in the unbounded queue. Concurrency must be at least 1 or the executor
        // constructor throws.
        super(context, new ThreadPoolExecutor(concurrency, concurrency,
                Integer.MAX_VALUE, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>()));

        this.cache = cache;
    }

    @Override
    protected final void setUserAgent(String userAgent) {
    }

    @Override
    protected final boolean isRetryEnabled() {
        return false;
    }

    @Override
    protected final HttpClient createHttpClient() {
        return new ImageHttpClient(cache);
    }
}
