/*
 * Delivers failure callbacks on the given looper for requests whose listeners are kept in the
 * trimmable cache's listeners map.
 */
package com.baidu.tuanlib.service.request.cache.image;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.RequestCallback;

/**
 * 处理RequstCallback.onRequestFailed的handler
 * 
 */
final class FailureHandler extends Handler {
    final TrimmableCache cache;

    FailureHandler(final TrimmableCache cache, final Looper looper) {
        super(looper);

        this.cache = cache;
    }

    /**
     * 只处理FAILURE情况下的回调
     */
    @Override
    public final void handleMessage(final Message message) {
        final Request request = (Request) message.obj;
        // The listener is removed rather than just read, so each registration is told of failure
        // at most once; a second message for the same request finds nothing and does nothing.
        final RequestCallback callback = (RequestCallback) cache.listeners
                .remove(request);

        if (null != callback) {
            callback.onRequestFailed(request,
                    cache.createFailureResponse(request));
        }
    }
}
