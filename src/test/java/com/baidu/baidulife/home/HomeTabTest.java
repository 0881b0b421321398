package com.baidu.baidulife.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.baidulife.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class HomeTabTest {
    /** The shown view with this text under root. */
    public static View find(View root, String text) {
        if (root.isShown() && root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root.isShown() && root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger's tap on the middle of the view, dispatched to its window as a touch would be. */
    public static void touch(AppRunner app, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        app.settle();
    }

    public static void touch(AppRunner app, String text) {
        touch(app, find(app.current.getWindow().getDecorView(), text));
    }

    public static void touchInPopup(AppRunner app, String text) {
        touch(app, find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text));
    }

    public static AppRunner home() {
        AppRunner app = new AppRunner();
        app.launch();
        app.tap("跳过");
        app.tap("北京");
        app.tap("homepage_guide");
        return app;
    }

    @Test
    public void aDealOnTheHomeTabOpensItsDetail() {
        AppRunner app = home();
        try {
            touch(app, "蜀香火锅100元代金券，全场通用");
            String detail = app.text();
            assertTrue(detail, detail.contains("团购详情") && detail.contains("蜀香火锅(中关村店)"));
        } finally {
            app.stop();
        }
    }
}
