/*
 * Checks that a log action handed to LogReceiver by broadcast is uploaded when the next scheduled
 * alarm fires. The alarm's PendingIntent is sent directly. The runner is then settled up to five
 * times until the test server's logs hold the action, and finally the uploaded JSON fields are
 * checked.
 */
package com.baidu.baidulife.common.log;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.baidu.baidulife.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class LogUploadTest {
    @Test
    public void loggedActionsGoUpWhenTheHomeScreensAlarmFires() throws Exception {
        AppRunner app = new AppRunner();
        try {
            app.launch();
            app.tap("跳过");
            app.tap("北京");
            Context context = RuntimeEnvironment.getApplication();
            context.sendBroadcast(new Intent(context, LogReceiver.class).putExtra("OPERATION", "OPERATION_ADD_LOG")
                    .putExtra("ACTION_ID", "open_deal").putExtra("CATEGORY", "home"));
            AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Sending the alarm's operation runs what the alarm would run when due, without moving
            // the clock.
            shadowOf(alarms).getNextScheduledAlarm().operation.send();
            String uploaded = "";
            // The upload may need more than one pass of settling. The loop stops as soon as the
            // action appears, or after five passes, and the assertion then shows whatever arrived.
            for (int i = 0; i < 5 && !uploaded.contains("open_deal"); i++) {
                app.settle();
                uploaded = app.server.logs().toString();
            }
            assertTrue(uploaded, uploaded.contains("\"actionID\":\"open_deal\"")
                    && uploaded.contains("\"category\":\"home\""));
        } finally {
            app.stop();
        }
    }
}
