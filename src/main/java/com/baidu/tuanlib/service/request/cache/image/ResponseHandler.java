/*
 * Delivers final results to the caller's callback on the given looper. It uses the pending entry
 * carried by the message to find the live entry in the cache's pendingRequests map.
 */
package com.baidu.tuanlib.service.request.cache.image;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 处理RequestCallback的handler
 */
final class ResponseHandler extends Handler {
    final ImageCache cache;

    ResponseHandler(final ImageCache cache, final Looper looper) {
        super(looper);

        this.cache = cache;
    }

    /**
     * 只处理SUCCESS和FAILED情况下的回调
     */
    @Override
    public final void handleMessage(final Message message) {
        final PendingRequest pendingRequest = (PendingRequest) message.obj;
        // The entry is removed before the state check, so a message for an entry that is not in
        // state 4 still drops it from the map without calling back.
        final PendingRequest cachedRequest = (PendingRequest) cache.pendingRequests
                .remove(pendingRequest.request);

        if (null != cachedRequest
                && cachedRequest.state == 4) {
            switch (message.what) {
            case 2: {
                cachedRequest.listener.onRequestFinish(cachedRequest.request,
                        cachedRequest.result);

                break;
            }
            case 3: {
                cachedRequest.listener.onRequestFailed(cachedRequest.request,
                        cachedRequest.result);

                break;
            }
            default:
                break;
            }
        }
    }
}
