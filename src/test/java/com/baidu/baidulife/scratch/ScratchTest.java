package com.baidu.baidulife.scratch;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.baidu.baidulife.App;
import com.baidu.baidulife.AppRunner;
import com.baidu.baidulife.R;
import com.baidu.baidulife.login.LoginTest;
import com.baidu.baidulife.game.view.GameMainView;
import com.baidu.baidulife.game.widget.SpriteSet;
import com.baidu.baidulife.game.widget.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, qualifiers = "w360dp-h1280dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchTest {
    static void p(AppRunner app, String n) throws Exception {
        System.out.println("SCREEN " + n + " " + app.current.getClass().getSimpleName() + " :: " + app.text());
        app.png("target/" + n + ".png");
    }
    @Test
    public void run() throws Exception {
        AppRunner app = new AppRunner();
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        try {
        LoginTest.signIn(app);
        app.tap("小游戏");
        p(app, "g1");
        app.tap("startGameLayout");
        p(app, "g3");
        GameMainView v = (GameMainView) app.current.findViewById(R.id.gameMainView);
        v.surfaceCreated(v.getHolder());
        long end = System.currentTimeMillis() + 20000;
        int n = 0;
        while (System.currentTimeMillis() < end && "GameMainActivity".equals(app.current.getClass().getSimpleName())) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
            SpriteSet g = ReflectionHelpers.getField(v, "gfsGroup");
            boolean ready = ReflectionHelpers.getField(v, "ready");
            if (g != null && ready && g.current() != null) {
                float cx = g.current().getPosition().centerX();
                float x = cx < v.getWidth() / 2f ? v.getWidth() * 0.75f : v.getWidth() * 0.25f;
                float y = v.getHeight() - 20;
                long t = SystemClock.uptimeMillis();
                if (Math.abs(cx - v.getWidth() / 2f) > 6 && System.currentTimeMillis() < end - 12000) {
                v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
                }
                if (n++ % 25 == 0) System.out.println("POS " + cx + " w " + v.getWidth() + " " + app.text());
            }
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(40)); shadowOf(Looper.getMainLooper()).idle();
            if (shadowOf(app.current).peekNextStartedActivity() != null) app.settle();
        }
        p(app, "g5");
        app.settle();
        p(app, "g6");
        app.tap("lotteryOrTryAgainLayout");
        p(app, "g7");
        Thread.sleep(4000);
        app.settle();
        p(app, "g8");
        app.tap("goDjqLayout");
        app.until("元");
        p(app, "g9");
        } finally {
        app.stop();
        }
    }
}
