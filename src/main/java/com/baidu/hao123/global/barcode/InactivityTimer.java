/*
 * Finishes the activity once it has stayed resumed for five minutes. onResume restarts the
 * countdown, while onPause and shutdown cancel it.
 */
package com.baidu.hao123.global.barcode;

import android.app.Activity;
import android.os.Handler;

/**
 * 扫描界面在前台一段时间没有扫到结果时关闭界面，省电
 */
final class InactivityTimer implements Runnable {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler();

    InactivityTimer(Activity activity) {
        this.activity = activity;
    }

    final void onResume() {
        // Removing the callback first keeps at most one pending run, even if onResume is called
        // twice.
        handler.removeCallbacks(this);
        handler.postDelayed(this, INACTIVITY_DELAY_MS);
    }

    final void onPause() {
        handler.removeCallbacks(this);
    }

    final void shutdown() {
        handler.removeCallbacks(this);
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
