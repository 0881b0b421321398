package com.baidu.baidulife.more;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.baidulife.AppRunner;
import com.baidu.baidulife.R;

/** Brings a first launch to the "More" tab: Beijing, the home guide tapped away, the tab touched (it takes touches). */
public final class MoreTab {
    private MoreTab() {
    }

    public static void open(AppRunner app) {
        app.launch();
        app.tap("跳过");
        app.tap("北京");
        app.tap("homepage_guide");
        View tab = app.current.findViewById(R.id.rb_toolbar_more);
        int[] at = new int[2];
        tab.getLocationInWindow(at);
        float x = at[0] + tab.getWidth() / 2f;
        float y = at[1] + tab.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = app.current.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        app.settle();
    }
}
