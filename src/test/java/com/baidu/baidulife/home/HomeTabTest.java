/*
 * home() brings a fresh runner to the 北京 home with the first-run prompts dismissed. Other tests
 * start from it and must stop the runner it returns. The test here renames a deal in the test
 * server's data by reflection, then pulls the list down and expects the new title on screen.
 */
package com.baidu.baidulife.home;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.baidulife.AppRunner;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class HomeTabTest {
    public static AppRunner home() {
        AppRunner app = new AppRunner();
        app.launch();
        app.tap("跳过");
        app.tap("北京");
        // The prompt and the guide over the home are dismissed, so later taps reach the home
        // itself.
        app.tap("下次再说");
        app.tap("homepage_guide");
        return app;
    }

    @Test
    public void aDealChangedOnTheServerShowsAfterPullToRefresh() {
        AppRunner app = home();
        try {
            // The server's data keeps deals in a map. Every entry with the old title is renamed,
            // so responses sent after this carry the new title.
            for (Object deal : ((Map) ReflectionHelpers.getField(ReflectionHelpers.getField(app.server, "data"),
                    "deals")).values()) {
                if ("蜀香火锅100元代金券，全场通用".equals(ReflectionHelpers.getField(deal, "title"))) {
                    ReflectionHelpers.setField(deal, "title", "蜀香火锅100元代金券，周末可用");
                }
            }
            pull(app);
            assertTrue(app.text(), app.text().contains("蜀香火锅100元代金券，周末可用"));
        } finally {
            app.stop();
        }
    }

    /** A finger's pull down the middle of the window, in ten moves. */
    private static void pull(AppRunner app) {
        View root = app.current.getWindow().getDecorView();
        float x = root.getWidth() / 2f;
        // The pull starts a third of the way down the window, which leaves room below it for the
        // 400 px drag.
        float y = root.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Moves come 30 ms apart and 40 px further each time, so the tenth move is 400 px down
            // at 300 ms. UP follows at 330 ms at that same point.
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 30 * i, MotionEvent.ACTION_MOVE, x, y + 40 * i, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, x, y + 400, 0));
        // The refresh set off by the pull is run before the caller reads the list.
        app.settle();
    }
}
