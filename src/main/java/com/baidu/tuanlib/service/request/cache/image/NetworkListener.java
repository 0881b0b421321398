/*
 * Handles callbacks from the network loader for image requests that missed the cache. It acts only
 * on pending entries in state 2 of the cache's shared pendingRequests map. Progress is passed
 * through for CacheRequest mode 2. A 2xx response is stored, marked state 3 and posted as message
 * 2 to the cache handler. Any failure removes the entry and calls the caller's onRequestFailed
 * with the network response.
 */
package com.baidu.tuanlib.service.request.cache.image;

import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.RequestCallback;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.http.ImageRequest;
import com.baidu.tuanlib.service.request.http.ImageResponse;

/**
 * 
 * 网络接口的返回listener，处理回调情况；request成功失败都需要调用到对应的回调接口上
 */
final class NetworkListener implements RequestCallback {
    final ImageCache cache;

    NetworkListener(final ImageCache cache) {
        this.cache = cache;
    }

    @Override
    public final void onRequestStart(Request request) {
    }

    @Override
    public final void onRequestProgress(Request req, int total, int count) {
        final ImageRequest request = (ImageRequest) req;
        // Progress is forwarded only for CacheRequest instances in mode 2; plain ImageRequests
        // never report progress to the caller.
        final boolean progressEnabled = (request instanceof CacheRequest) ? (((CacheRequest) request)
                .getMode() == 2)
                : false;

        if (progressEnabled) {
            final PendingRequest pendingRequest = (PendingRequest) cache.pendingRequests
                    .get(request);

            if (null != pendingRequest
                    && pendingRequest.state == 2) {
                pendingRequest.listener.onRequestProgress(request, total, count);
            }
        }
    }

    @Override
    public final void onRequestFailed(Request req,
            Response resp) {
        final ImageRequest request = (ImageRequest) req;
        final ImageResponse response = (ImageResponse) resp;
        // The entry is removed whatever its state, so a network failure always clears it from the
        // map, even when no callback is made.
        final PendingRequest pendingRequest = (PendingRequest) cache.pendingRequests
                .remove(request);
        if (null != pendingRequest
                && pendingRequest.state == 2) {
            // 网络接口请求失败了，直接回调
            pendingRequest.listener.onRequestFailed(request, response);
        }
    }

    @Override
    public final void onRequestFinish(Request req,
            Response resp) {
        final ImageRequest request = (ImageRequest) req;
        final ImageResponse response = (ImageResponse) resp;
        final PendingRequest pendingRequest = (PendingRequest) cache.pendingRequests
                .get(request);

        if (null != pendingRequest
                && pendingRequest.state == 2) {
            // Integer division groups status codes by hundreds: 200 and 204 give 2 and count as
            // success, while 304 gives 3 and 404 gives 4, so both go to the failure branch.
            if (response.getStatusCode() / 100 == 2) {
                // 网络请求成功
                pendingRequest.result = response;
                pendingRequest.state = 3;
                cache.handler.sendMessage(cache.handler.obtainMessage(
                        2, pendingRequest));
            } else {
                cache.pendingRequests.remove(request, pendingRequest);

                // 网络请求失败，直接回调
                pendingRequest.listener.onRequestFailed(request, response);
            }
        }

    }
}
