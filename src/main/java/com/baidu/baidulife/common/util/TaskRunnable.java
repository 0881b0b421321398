/*
 * Checks whether the activity is still alive and calls onSuccess or onFailure accordingly.
 */
package com.baidu.baidulife.common.util;

import android.app.Activity;

final class TaskRunnable implements Runnable {
    private final Activity activity;
    private final TaskCallback callback;

    TaskRunnable(Activity activity, TaskCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // A null activity also counts as gone. Activity.isDestroyed requires API level 17.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            callback.onFailure();
        } else {
            callback.onSuccess();
        }
    }
}
