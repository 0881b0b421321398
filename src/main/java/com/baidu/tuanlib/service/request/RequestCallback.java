/*
 * Notifications a caller receives about one request: start, progress as current out of total, and
 * then finish or failure with the response.
 */
package com.baidu.tuanlib.service.request;

public interface RequestCallback {
    void onRequestStart(Request request);

    void onRequestProgress(Request request, int current, int total);

    void onRequestFinish(Request request, Response response);

    void onRequestFailed(Request request, Response response);
}
