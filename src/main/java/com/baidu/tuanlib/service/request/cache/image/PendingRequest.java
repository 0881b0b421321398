/*
 * Holds one in-flight image request together with its caller's callback, the response once known,
 * downloaded bytes for the cache write, and a numeric state shared by the listeners and handlers.
 */
package com.baidu.tuanlib.service.request.cache.image;

import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.RequestCallback;
import com.baidu.tuanlib.service.request.Response;

final class PendingRequest {
    // 请求当前的处理状态
    public int state;

    public Request request;
    public RequestCallback listener;
    public Response result;
    public byte[] data;

    public PendingRequest(final Request request,
            final RequestCallback listener) {
        this.request = request;
        this.listener = listener;
    }
}
