/*
 * Delivers mapi callbacks on the main thread. START calls onRequestStart. FINISH or FAILED marks
 * the state finished, removes it from the service's states, and calls onRequestFinish or
 * onRequestFailed once. States already finished, including aborted ones, and states without a
 * scheduler get no callback.
 */
package com.baidu.tuanlib.service.request.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在主线程上回调；已abort的请求不再回调
 */
final class MapiHandler extends Handler {
    static final int START = 0;
    static final int FINISH = 1;
    static final int FAILED = 2;

    final MapiService owner;

    MapiHandler(MapiService owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        RequestState state = (RequestState) msg.obj;
        if (state.finished || state.scheduler == null) {
            return;
        }
        if (msg.what == START) {
            state.scheduler.onRequestStart(state.request);
            return;
        }
        // Set before the callback, so any later message and any late abort find the state
        // finished.
        state.finished = true;
        // The two-argument remove keeps a newer state registered for the same request.
        owner.states.remove(state.request, state);
        if (msg.what == FINISH) {
            state.scheduler.onRequestFinish(state.request, state.response);
        } else {
            state.scheduler.onRequestFailed(state.request, state.response);
        }
    }
}
