/*
 * Singleton that posts TaskRunnable work to the main thread's queue.
 */
package com.baidu.baidulife.common.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 把回调推迟到主线程的下一轮，届时按Activity是否还在决定回调哪个方法
 */
public final class TaskExecutor {
    private static TaskExecutor instance;

    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread calls execute.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private TaskExecutor() {
    }

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Activity activity, TaskCallback callback) {
        // Returns at once; the activity check happens only when the posted runnable runs.
        handler.post(new TaskRunnable(activity, callback));
    }
}
