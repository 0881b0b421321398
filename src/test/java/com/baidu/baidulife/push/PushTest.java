/*
 * Runs the app through its first-run screens until it has a device id, then feeds it two push
 * messages and checks where each notification's tap leads. A push is simulated by broadcasting the
 * push-service MESSAGE action with a JSON payload, and the helper push idles the main looper
 * afterwards. The resulting notifications are then read back from the shadow NotificationManager
 * by id and tapped by sending their content intents. The closing checks read the push records the
 * test server kept, tying the deal push's receive and click reports to the same device id.
 */
package com.baidu.baidulife.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.baidu.baidulife.App;
import com.baidu.baidulife.AppRunner;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class PushTest {
    /** The push service answers the app's bind; a coupon push opens the home, a deal push the deal. */
    @Test
    public void theDeviceIsBoundAndPushesBecomeNotificationsWhoseTapsOpenTheirPages() throws Exception {
        AppRunner app = new AppRunner();
        try {
            // The three taps pass the first-run screens (skip, city choice, a later prompt); the
            // device id is read only after them and must be non-empty.
            app.launch();
            app.tap("跳过");
            app.tap("北京");
            app.tap("下次再说");
            String did = App.getAppComponents().getDeviceId();
            assertTrue(did, did.length() > 0);
            // Two back presses leave the screens reached so far before any push arrives, so the
            // activities checked below are the ones the notification taps open.
            app.back();
            app.back();
            Context context = RuntimeEnvironment.getApplication();
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            push(context, "{\"ext\":{\"type\":0,\"message\":\"优惠券\",\"content\":\"蜀香火锅9折\",\"push_msg_id\":\"m6\"}}");
            // Sending the content intent does what a tap on notification 1002, posted for the
            // coupon push, would do; settle then lets the started activity come up.
            shadowOf(manager).getNotification(1002).contentIntent.send();
            app.settle();
            assertEquals("RootActivity", app.current.getClass().getSimpleName());
            assertTrue(app.text(), app.text().contains("首页 | 附近 | 我的 | 更多"));
            // The deal push carries a groupon id and type 3, and is expected under notification id
            // 1004 with its message as the title.
            push(context, "{\"ext\":{\"type\":3,\"grouponid\":\"g1004\",\"message\":\"今日特惠\","
                    + "\"content\":\"五道口自助午餐\",\"push_msg_id\":\"m7\"}}");
            Notification notification = shadowOf(manager).getNotification(1004);
            assertEquals("今日特惠", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            notification.contentIntent.send();
            app.settle();
            assertTrue(app.text(), app.text().contains("五道口自助午餐单人，烤肉寿司任选"));
            List<String[]> records = app.server.pushRecords();
            // Records 1 and 2 must be the receive and the click report of push m7, in that order,
            // each with the device id first and null as the third field.
            assertEquals("[" + did + ", m7, null, recv]", Arrays.toString(records.get(1)));
            assertEquals("[" + did + ", m7, null, clk]", Arrays.toString(records.get(2)));
        } finally {
            app.stop();
        }
    }

    /**
     * Puts the JSON as UTF-8 bytes under the "message" extra, then idles the main looper so the
     * broadcast is handled and its notification posted before the caller looks it up.
     */
    private static void push(Context context, String message) throws Exception {
        context.sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE")
                .putExtra("message", message.getBytes("UTF-8")));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
