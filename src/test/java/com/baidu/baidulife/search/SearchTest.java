/*
 * Walks the search screen opened from home: hot words, a simulated shake, a business-area browse,
 * then a typed prefix, a picked suggestion and the search history. One AppRunner from home()
 * carries all the steps, and app.current and app.text() always reflect the latest screen. The back
 * presses return to the search input, so the later typing lands in the same field that shows
 * suggestions and history. The shake is driven through the shadow SensorManager, and its effect is
 * read back from the shadow Vibrator and from the new screen text.
 */
package com.baidu.baidulife.search;

import static com.baidu.baidulife.home.HomeTabTest.home;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;

import com.baidu.baidulife.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {
    @Test
    public void aSuggestionSearchesTheCityAndStaysInTheHistoryUntilCleared() throws Exception {
        AppRunner app = home();
        try {
            // The right title-bar button opens the search screen, which must list the hot
            // category, a hot shop name and a district before any input.
            app.tap("title_bar_right_btn_container");
            String hot = app.text();
            assertTrue(hot, hot.contains("热门分类") && hot.contains("蜀香火锅") && hot.contains("丰台区"));
            // a shake lays the hot words out anew, with a buzz
            SensorManager sensors = (SensorManager) app.current.getSystemService(Context.SENSOR_SERVICE);
            // Two accelerometer readings go to the listeners: x jumps from 0 to 60 while z holds
            // gravity at 9.8. The 150 ms sleep spaces the two events in wall-clock time.
            for (float x : new float[] {0, 60}) {
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setValues(new float[] {x, 0, 9.8f})
                        .setSensor(sensors.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0)).build());
                Thread.sleep(150);
            }
            app.settle();
            Vibrator vibrator = (Vibrator) app.current.getSystemService(Context.VIBRATOR_SERVICE);
            // The shake must have set the vibration pattern {100, 400} and brought 五道口自助 into the
            // hot words.
            assertArrayEquals(new long[] {100, 400}, shadowOf(vibrator).getPattern());
            assertTrue(app.text(), app.text().contains("五道口自助"));
            app.tap("更多商圈");
            app.tap("国贸");
            String area = app.text();
            assertTrue(area, area.contains("国贸日式料理双人刺身套餐"));
            // The Guomao results must show a Guomao deal and leave out other areas' deals, so the
            // list is filtered by the chosen area.
            assertFalse(area, area.contains("三里屯") || area.contains("蜀香火锅"));
            app.back();
            app.back();
            app.tap("edit_text_input");
            // The one-character prefix 蜀 must already bring up the full shop name as a suggestion.
            app.type("蜀");
            assertTrue(app.text(), app.text().contains("蜀香火锅(中关村店)"));
            app.tap("蜀香火锅(中关村店)");
            String found = app.text();
            assertTrue(found, found.contains("蜀香火锅双人套餐") && found.contains("蜀香火锅100元代金券"));
            assertFalse(found, found.contains("五道口"));
            app.back();
            // Emptying the input switches from suggestions to history, where the shop picked above
            // must now appear with the clear-history entry.
            app.type("");
            String history = app.text();
            assertTrue(history, history.contains("蜀香火锅(中关村店)") && history.contains("清除搜索历史"));
            app.tap("清除搜索历史");
            // After clearing, the shop name must be gone from the screen.
            assertFalse(app.text(), app.text().contains("蜀香火锅(中关村店)"));
        } finally {
            app.stop();
        }
    }
}
