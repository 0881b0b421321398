package com.baidu.baidulife.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.baidulife.AppRunner;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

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

    /** A finger's drag by dy pixels from the middle of the view showing this text, in ten moves. */
    public static void drag(AppRunner app, String text, int dy) {
        View view = find(app.current.getWindow().getDecorView(), text);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 30 * i, MotionEvent.ACTION_MOVE, x,
                    y + dy * i / 10f, 0));
        }
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, x, y + dy, 0));
        app.settle();
    }

    public static void touchInPopup(AppRunner app, String text) {
        app.touch(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text));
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
    public void aDealChangedOnTheServerShowsAfterPullToRefreshAndOpensItsDetail() {
        AppRunner app = home();
        try {
            for (Object deal : ((Map) ReflectionHelpers.getField(ReflectionHelpers.getField(app.server, "data"),
                    "deals")).values()) {
                if ("蜀香火锅100元代金券，全场通用".equals(ReflectionHelpers.getField(deal, "title"))) {
                    ReflectionHelpers.setField(deal, "title", "蜀香火锅100元代金券，周末可用");
                }
            }
            drag(app, "美食", 400);
            app.touch("蜀香火锅100元代金券，周末可用");
            String detail = app.text();
            assertTrue(detail, detail.contains("团购详情") && detail.contains("蜀香火锅(中关村店)"));
        } finally {
            app.stop();
        }
    }
}
