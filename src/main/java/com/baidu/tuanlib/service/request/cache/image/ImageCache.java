/*
 * Image service that answers from a file cache first, falls back to downloading, and decodes the
 * bytes into Bitmaps. Three loopers are involved: an "image" worker shared by the file cache and
 * DecodeHandler, an "image write" thread for cache writes and trims, and the main looper for
 * responses. exec tracks each request in pendingRequests and starts it at the cache lookup, while
 * abort removes it and cancels both the lookup and any download. execSync does the same lookup,
 * download and decode on the caller's thread.
 */
package com.baidu.tuanlib.service.request.cache.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentHashMap;

import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.RequestCallback;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.basic.BasicResponse;
import com.baidu.tuanlib.service.request.cache.ImageCacheService;
import com.baidu.tuanlib.service.request.http.ImageRequest;
import com.baidu.tuanlib.service.request.http.ImageResponse;
import com.baidu.tuanlib.util.BlockingSlot;

/**
 * "image"服务：先查缓存，未命中则从网络下载；解码成Bitmap后回调，新下载的数据写入缓存。
 * 请求状态：1 查缓存，2 下载，3 待解码，4 已解码
 */
public final class ImageCache implements ImageCacheService {
    /**
     * Maps each request to its PendingRequest. abort uses it to check the callback and to find
     * what to cancel.
     */
    final ConcurrentHashMap pendingRequests = new ConcurrentHashMap();
    final Handler handler;
    final NetworkListener networkListener = new NetworkListener(this);
    final Object trimmableCache;
    final Handler writeHandler;
    final Handler responseHandler;
    private final CacheLookupListener lookupListener = new CacheLookupListener(this);
    private final ImageHttpLoader loader;

    public ImageCache(Context context) {
        // The constructor blocks here until the worker thread has a Looper, because the cache and
        // decode handler below are built on it.
        Looper worker = startLooper("image");
        trimmableCache = new TrimmableCache(context, worker);
        handler = new DecodeHandler(this, worker);
        writeHandler = new CacheWriteHandler(this, startLooper("image write"));
        responseHandler = new ResponseHandler(this, Looper.getMainLooper());
        loader = new ImageHttpLoader(this, context, 2);
    }

    private Looper startLooper(String name) {
        // Waits on slot.take() for the Looper from the new LooperThread. An interrupt during the
        // wait makes construction fail with IllegalStateException.
        BlockingSlot slot = new BlockingSlot();
        new LooperThread(this, name, slot).start();
        try {
            return (Looper) slot.take();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    final ImageHttpLoader getLoader() {
        return loader;
    }

    final TrimmableCache getTrimmableCache() {
        return (TrimmableCache) trimmableCache;
    }

    /**
     * Returns the same object as getTrimmableCache.
     */
    public final TrimmableCache getCache() {
        return (TrimmableCache) trimmableCache;
    }

    public final void trimCache(int type, int limit) {
        // Posted on the write looper, so the trim runs in sequence with queued cache writes and
        // never in parallel with them.
        writeHandler.post(new TrimCacheTask(this, type, limit));
    }

    @Override
    public final void exec(Request request, RequestCallback callback) {
        PendingRequest pendingRequest = new PendingRequest(request, callback);
        // State 1 is the cache lookup. The request is registered before the lookup because
        // TrimmableCache.exec reports a hit synchronously, inside the call itself.
        pendingRequest.state = 1;
        pendingRequests.put(request, pendingRequest);
        getTrimmableCache().exec(request, lookupListener);
    }

    @Override
    public final void abort(Request request, RequestCallback callback, boolean mayInterrupt) {
        PendingRequest pendingRequest = (PendingRequest) pendingRequests.get(request);
        // A null callback aborts whatever is pending for the request; otherwise only a matching
        // callback does. Both the lookup and the download are cancelled, since the request may be
        // in either stage.
        if (pendingRequest != null && (callback == null || pendingRequest.listener == callback)) {
            pendingRequests.remove(request);
            getTrimmableCache().abort(request, lookupListener, mayInterrupt);
            loader.abort(request, networkListener, mayInterrupt);
        }
    }

    @Override
    public final Response execSync(Request request) {
        Response cached = getTrimmableCache().execSync(request);
        if (cached.getResult() == null) {
            ImageResponse response = loader.execSync((ImageRequest) request);
            // Any non-2xx status, including 0 for a network failure, is returned raw, without
            // decoding or caching.
            if (response.getStatusCode() / 100 != 2) {
                return response;
            }
            cached = response;
            // The bytes are stored before decoding, with the current time as their access time,
            // which decides their order when the cache is trimmed.
            getTrimmableCache().put(request, (byte[]) response.getResult(), System.currentTimeMillis());
        }
        return decode(cached);
    }

    /**
     * Expects the result to be a byte array. Null or undecodable bytes give a tagged status-0
     * failure; otherwise the response has status 200 and carries the Bitmap and the original
     * bytes.
     */
    static Response decode(Response response) {
        byte[] data = (byte[]) response.getResult();
        Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        return bitmap == null ? new BasicResponse(null, "bad image") : new BasicResponse(200, bitmap, data, null);
    }
}
