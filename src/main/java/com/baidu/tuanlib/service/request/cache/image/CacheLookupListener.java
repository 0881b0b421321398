/*
 * Receives the outcome of a cache lookup for an image request and moves its pending entry forward.
 * It looks entries up in the cache's shared pendingRequests map and acts only while an entry is in
 * state 1. On a hit it stores the cache response, sets state 3 and posts message 1 to the cache
 * handler. On a miss it either fails at once for cache-only requests, or sets state 2 and hands
 * the same request to the network loader with the network listener.
 */
package com.baidu.tuanlib.service.request.cache.image;

import com.baidu.tuanlib.service.request.RequestCallback;
import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.basic.BasicResponse;
import com.baidu.tuanlib.service.request.http.ImageRequest;
import com.baidu.tuanlib.service.request.store.CacheResponse;

/**
 * 缓存查找接口，返回失败则进行网络接口请求；返回成功则更新缓存 
 */
final class CacheLookupListener implements RequestCallback {
    final ImageCache cache;

    CacheLookupListener(final ImageCache cache) {
        this.cache = cache;
    }

    @Override
    public final void onRequestStart(Request request) {
    }

    @Override
    public final void onRequestProgress(Request req, int total, int count) {
    }

    @Override
    public final void onRequestFailed(Request req,
            Response resp) {
        final Request request = (Request) req;
        final PendingRequest pendingRequest = (PendingRequest) cache.pendingRequests
                .get(request);

        // If there is no entry, or it is in any other state, the request has already moved on or
        // been dropped, so this callback does nothing.
        if (null != pendingRequest
                && pendingRequest.state == 1) {
            // 如果只限制缓存内，直接返回失败
            final boolean cacheOnly = (request instanceof CacheRequest) ? ((CacheRequest) request)
                    .isCacheOnly() : false;

            if (cacheOnly) {
                cache.pendingRequests.remove(request, pendingRequest);
                pendingRequest.listener.onRequestFailed(request,
                        new BasicResponse(null, "cache only"));
            } else {
                pendingRequest.state = 2;
                // The request must be an ImageRequest here or the cast throws; from this point the
                // network listener, not this class, receives its results.
                cache.getLoader().exec((ImageRequest) request,
                        cache.networkListener);
            }
        }
    }

    @Override
    public final void onRequestFinish(Request req,
            Response resp) {
        final Request request = (Request) req;
        final CacheResponse response = (CacheResponse) resp;
        final PendingRequest pendingRequest = (PendingRequest) cache.pendingRequests
                .get(request);

        if (null != pendingRequest
                && pendingRequest.state == 1) {
            pendingRequest.result = response;
            pendingRequest.state = 3;

            cache.handler.sendMessage(cache.handler.obtainMessage(
                    1, pendingRequest));
        }
    }
}
