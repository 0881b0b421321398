/*
 * Outcomes that a BackgroundTask reports when it finishes: a result, an error or a cancellation.
 */
package com.baidu.baidulife.common.util;

/**
 * BackgroundTask结束时的回调，在执行任务的线程上进行
 */
public interface BackgroundCallback {
    void onResult(Object result);

    void onError();

    void onCancel();
}
