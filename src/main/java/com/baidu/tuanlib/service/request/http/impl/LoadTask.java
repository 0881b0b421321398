/*
 * Runnable that executes one async load. It skips the work if already cancelled; otherwise it
 * calls AsyncLoader.load with itself so that progress is reported and cancellation is checked. It
 * then stores the response and posts FINISH or FAILED. cancelled is volatile because abort sets it
 * from another thread.
 */
package com.baidu.tuanlib.service.request.http.impl;

import com.baidu.tuanlib.service.request.RequestCallback;
import com.baidu.tuanlib.service.request.http.ImageRequest;
import com.baidu.tuanlib.service.request.http.ImageResponse;

final class LoadTask implements Runnable {
    final AsyncLoader loader;
    final ImageRequest request;
    final RequestCallback callback;
    volatile boolean cancelled;
    /**
     * Written on the executor thread before the final message is posted; LoaderHandler reads it on
     * the main thread.
     */
    ImageResponse response;

    LoadTask(AsyncLoader loader, ImageRequest request, RequestCallback callback) {
        this.loader = loader;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (cancelled) {
            return;
        }
        response = loader.load(request, this);
        // Status 0 comes only from load's failure paths, so any HTTP status, even 500, is posted
        // as FINISH.
        int what = response.getStatusCode() == 0 ? LoaderHandler.FAILED : LoaderHandler.FINISH;
        loader.handler.sendMessage(loader.handler.obtainMessage(what, this));
    }
}
