/*
 * Runs cache writes on the looper it is given, keyed by the request and stamped with the current
 * time. Message 1 refreshes an entry's access time after a cache hit, and message 2 stores
 * downloaded bytes.
 */
package com.baidu.tuanlib.service.request.cache.image;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.util.LogUtil;

/**
 * 包括：对缓存进行touch，缓存写入；
 * 
 */
final class CacheWriteHandler extends Handler {
    final ImageCache cache;

    CacheWriteHandler(final ImageCache cache, final Looper looper) {
        super(looper);

        this.cache = cache;
    }

    @Override
    public final void handleMessage(final Message message) {
        final PendingRequest pendingRequest = (PendingRequest) message.obj;

        try {
            if (pendingRequest.state == 4) {
                final Request request = pendingRequest.request;

                if (message.what == 1) {
                    cache.getTrimmableCache().touch(request,
                            System.currentTimeMillis());
                }

                if (message.what == 2) {
                    // A null data array means nothing is stored, so a download without bytes
                    // leaves the cache unchanged.
                    if (null != pendingRequest.data) {
                        cache.getTrimmableCache().put(request,
                                pendingRequest.data, System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            // Errors are logged and swallowed so that one failed write does not stop this looper
            // thread from handling later messages.
            LogUtil.error("image", "unable to write image cache", e);
        }
    }
}
