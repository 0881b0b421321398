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
    @Test
    public void aDealPushBecomesANotificationWhoseTapOpensTheDeal() throws Exception {
        AppRunner app = new AppRunner();
        try {
            app.launch();
            Context context = RuntimeEnvironment.getApplication();
            context.sendBroadcast(new Intent("com.baidu.android.pushservice.action.RECEIVE")
                    .putExtra("method", "method_bind").putExtra("error_msg", 0)
                    .putExtra("content", "{\"response_params\":{\"user_id\":\"dev42\"}}".getBytes("UTF-8")));
            context.sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE")
                    .putExtra("message", ("{\"ext\":{\"type\":3,\"grouponid\":\"g1004\",\"message\":\"今日特惠\","
                            + "\"content\":\"五道口自助午餐\",\"push_msg_id\":\"m7\"}}").getBytes("UTF-8")));
            app.settle();
            assertEquals("dev42", App.getAppComponents().getDeviceId());
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = shadowOf(manager).getNotification(1004);
            assertEquals("今日特惠", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            notification.contentIntent.send();
            app.settle();
            assertEquals("RootActivity", app.current.getClass().getSimpleName());
            assertTrue(app.text(), app.text().contains("五道口自助午餐单人，烤肉寿司任选"));
            List<String[]> records = app.server.pushRecords();
            assertEquals("[dev42, m7, null, recv]", Arrays.toString(records.get(0)));
            assertEquals("[dev42, m7, null, clk]", Arrays.toString(records.get(1)));
        } finally {
            app.stop();
        }
    }
}
