/*
 * Implements RequestCallback by appending "start", "finish" or "failed" to events and keeping the
 * last response, so tests can await done() and then compare the event list as a string.
 */
package com.baidu.tuanlib;

import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.RequestCallback;
import com.baidu.tuanlib.service.request.Response;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Records each callback as "start", "finish" or "failed" with its response. */
public final class RecordingCallback implements RequestCallback {
    public final List<String> events = new CopyOnWriteArrayList<String>();
    /**
     * Volatile, because it may be written on one thread and read by the awaiting test on another.
     */
    public volatile Response response;

    @Override
    public void onRequestStart(Request request) {
        events.add("start");
    }

    @Override
    public void onRequestProgress(Request request, int current, int total) {
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        this.response = response;
        events.add("finish");
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        this.response = response;
        events.add("failed");
    }

    /**
     * True once either ending event is recorded; the start event alone does not count.
     */
    public boolean done() {
        return events.contains("finish") || events.contains("failed");
    }
}
