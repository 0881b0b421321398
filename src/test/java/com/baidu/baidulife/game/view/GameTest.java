/*
 * Plays the mini game as a signed-in user. The first game is steered for 5 s, and its voucher is
 * checked against the seconds it lasted. Two unsteered games then use up the day's three plays.
 * play drives the game view in 40 ms steps of real sleep, shadow clock and main-looper idling,
 * tapping on one side or the other to bring the figure back to the middle.
 */
package com.baidu.baidulife.game.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.baidu.baidulife.AppRunner;
import com.baidu.baidulife.R;
import com.baidu.baidulife.login.LoginTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class GameTest {
    /** Three plays a day: the first, kept going past 5 s, draws a voucher of its grade's value; then none is left. */
    @Test
    public void aGameKeptGoingDrawsAVoucherOfItsGradesValueAndTheThirdGameIsTheLast() throws Exception {
        AppRunner app = new AppRunner();
        try {
            LoginTest.signIn(app);
            app.tap("小游戏");
            app.tap("regularOk");
            assertTrue(app.text(), app.text().contains("开始游戏 | 还可以玩3次"));
            app.tap("开始游戏");
            play(app, 5000);
            String over = app.text();
            assertTrue(over, over.contains("秒 | 高富帅来了 | 开始抽奖"));
            // The text before " | 秒" is the time survived. For example, "12.3" parses to 12.3
            // seconds, which falls in the 5 yuan band below.
            double seconds = Double.parseDouble(over.substring(0, over.indexOf(" | 秒")));
            // Under 10 s gives 2 yuan, under 20 s gives 5, and anything longer gives 10.
            int yuan = seconds < 10 ? 2 : seconds < 20 ? 5 : 10;
            app.tap("开始抽奖");
            app.until("恭喜您中奖了");
            app.tap("查看代金券");
            app.until("元代金券 | 满");
            String vouchers = app.text();
            // A voucher of value y needs an order of 5y. For example, a 5 元 voucher is usable over
            // 25 元.
            assertTrue(vouchers, vouchers.contains(yuan + " | " + yuan + "元代金券 | 满" + yuan * 5 + "元可用"));
            app.back();
            app.tap("再玩一次");
            assertTrue(app.text(), app.text().contains("开始游戏 | 还可以玩2次"));
            app.tap("开始游戏");
            // A steering time of 0 never taps, so the figure falls off on its own and the game
            // ends.
            play(app, 0);
            app.tap("再玩一次");
            app.tap("开始游戏");
            play(app, 0);
            assertTrue(app.text(), app.text().contains("今天的次数已用完"));
            app.tap("backImg");
            app.tap("今天的次数已用完");
            assertEquals("GameStartActivity", app.current.getClass().getSimpleName());
        } finally {
            app.stop();
        }
    }

    /**
     * Plays as a user does: for this long, whenever the figure leaves the middle, a tap on the button that steers it
     * back; then no more taps, until it falls off and the game ends.
     */
    private static void play(AppRunner app, long steering) throws Exception {
        Activity game = app.current;
        GameMainView view = (GameMainView) game.findViewById(R.id.gameMainView);
        long until = 0;
        // The loop runs at most 1500 steps of 40 ms, about 60 s, and ends early once the game
        // activity is finishing.
        for (int i = 0; i < 1500 && !game.isFinishing(); i++) {
            Thread.sleep(40);
            // The sleep moves the real time that until is measured in. Advancing the shadow clock
            // then moves the app's clock by the same 40 ms, and idling the main looper runs what
            // came due.
            ShadowSystemClock.advanceBy(Duration.ofMillis(40));
            shadowOf(Looper.getMainLooper()).idle();
            // The steering window starts at the first step where the view is ready and stays fixed
            // from then on. For example, a steering time of 5000 ends it 5 s of real time later.
            until = until == 0 && view.ready ? System.currentTimeMillis() + steering : until;
            float middle = view.getWidth() / 2f;
            // Before the view is ready, the figure counts as centred, so no tap is sent.
            float at = view.ready ? view.gfsGroup.current().getPosition().centerX() : middle;
            // A figure within 6 px of the middle gets no tap.
            if (System.currentTimeMillis() < until && Math.abs(at - middle) > 6) {
                // A figure left of the middle gets a tap at three quarters of the width, and one
                // right of it a tap at a quarter. For example, width 720 gives middle 360 and x =
                // 540 or 180.
                float x = at < middle ? middle * 1.5f : middle / 2;
                long t = SystemClock.uptimeMillis();
                // Taps land 20 px above the view's bottom edge, with DOWN and UP 20 ms apart.
                float y = view.getHeight() - 20;
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // The caller reads the screen right after play returns, so the runner is settled first.
        app.settle();
    }
}
