/*
 * FutureTask that reports its outcome to an optional callback from done().
 */
package com.baidu.baidulife.common.util;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.FutureTask;

/**
 * 可取消的后台任务，结束时把结果、错误或取消告诉回调
 */
public final class BackgroundTask extends FutureTask {
    private BackgroundCallback callback;

    public BackgroundTask(Callable callable) {
        super(callable);
    }

    public final void setCallback(BackgroundCallback callback) {
        this.callback = callback;
    }

    @Override
    protected final void done() {
        // Without a callback the outcome is dropped, and a callback set after completion receives
        // nothing.
        if (callback == null) {
            return;
        }
        try {
            // done runs after completion, so get() returns without waiting. An exception thrown by
            // the callable arrives as ExecutionException and leads to onError.
            callback.onResult(get());
        } catch (CancellationException e) {
            callback.onCancel();
        } catch (Exception e) {
            callback.onError();
        }
    }
}
