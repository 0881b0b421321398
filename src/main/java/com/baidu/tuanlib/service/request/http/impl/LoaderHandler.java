/*
 * Main-thread dispatcher for AsyncLoader messages: START, PROGRESS (arg1 is bytes read, arg2 the
 * total), FINISH and FAILED, each carrying its LoadTask. Final messages clear the task from the
 * loader's map. No callbacks are made for cancelled tasks or tasks without a callback.
 */
package com.baidu.tuanlib.service.request.http.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在主线程上回调；已取消的请求不再回调
 */
final class LoaderHandler extends Handler {
    static final int START = 0;
    static final int PROGRESS = 1;
    static final int FINISH = 2;
    static final int FAILED = 3;

    final AsyncLoader loader;

    LoaderHandler(AsyncLoader loader) {
        super(Looper.getMainLooper());
        this.loader = loader;
    }

    @Override
    public final void handleMessage(Message msg) {
        LoadTask task = (LoadTask) msg.obj;
        if (msg.what >= FINISH) {
            // The two-argument remove drops the entry only if it still maps to this task, so a
            // newer task for the same request stays registered. It runs before the cancel check,
            // so aborted tasks are cleared too.
            loader.tasks.remove(task.request, task);
        }
        if (task.cancelled || task.callback == null) {
            return;
        }
        if (msg.what == START) {
            task.callback.onRequestStart(task.request);
        } else if (msg.what == PROGRESS) {
            task.callback.onRequestProgress(task.request, msg.arg1, msg.arg2);
        } else if (msg.what == FINISH) {
            task.callback.onRequestFinish(task.request, task.response);
        } else {
            task.callback.onRequestFailed(task.request, task.response);
        }
    }
}
