/*
 * Runs on the image worker looper and turns a pending request's byte response into a Bitmap
 * response. It then passes the result on: successful decodes go to the cache-write handler, and
 * every outcome goes to the main-thread response handler as what 2 when the decode worked or what
 * 3 when it did not. It acts only on requests in state 3 and moves them to state 4.
 */
package com.baidu.tuanlib.service.request.cache.image;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.tuanlib.service.request.Response;

/**
 * 解码缓存命中(what 1)或下载完成(what 2)的数据，然后交给写缓存和回调的handler
 */
final class DecodeHandler extends Handler {
    final ImageCache cache;

    DecodeHandler(ImageCache cache, Looper looper) {
        super(looper);
        this.cache = cache;
    }

    @Override
    public final void handleMessage(Message message) {
        PendingRequest pendingRequest = (PendingRequest) message.obj;
        // Any other state means the request moved on or was dropped after the message was queued,
        // so the message is ignored.
        if (pendingRequest.state != 3) {
            return;
        }
        Response decoded = ImageCache.decode(pendingRequest.result);
        boolean ok = decoded.getResult() != null;
        if (message.what == 2 && ok) {
            // Only downloads keep their raw bytes. They are read here, before result is replaced
            // by the decoded response.
            pendingRequest.data = (byte[]) pendingRequest.result.getResult();
        }
        pendingRequest.result = decoded;
        pendingRequest.state = 4;
        if (ok) {
            // Failed decodes are never sent to the write handler.
            cache.writeHandler.sendMessage(cache.writeHandler.obtainMessage(message.what, pendingRequest));
        }
        cache.responseHandler.sendMessage(cache.responseHandler.obtainMessage(ok ? 2 : 3, pendingRequest));
    }
}
