/*
 * Checks the city chooser's search and the deals of the chosen city. Typing "sh" and then "广" each
 * narrow the list. Picking 上海 opens the home with its own deals, and switching back to 北京 from the
 * home replaces them.
 */
package com.baidu.baidulife.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.baidulife.App;
import com.baidu.baidulife.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class ChooseCityTest {
    @Test
    public void searchingByPinyinAndNameNarrowsTheListAndTheChosenCityGetsItsOwnDealsAlsoAfterASwitch() {
        AppRunner app = new AppRunner();
        try {
            app.launch();
            app.tap("跳过");
            app.type("sh");
            assertTrue(app.text(), app.text().contains("上海"));
            assertFalse(app.text(), app.text().contains("北京") || app.text().contains("广州"));
            // After "广" the list holds 广州 and no longer 上海, so the earlier "sh" no longer filters
            // it.
            app.type("广");
            assertTrue(app.text(), app.text().contains("广州"));
            assertFalse(app.text(), app.text().contains("上海"));
            app.type("sh");
            app.tap("上海");
            assertEquals("RootActivity", app.current.getClass().getSimpleName());
            assertEquals("289", App.getAppComponents().getCityId());
            String home = app.text();
            assertTrue(home, home.contains("上海") && home.contains("陆家嘴海鲜自助"));
            assertFalse(home, home.contains("五道口"));
            // The prompts shown over the new home are dismissed first, so the taps that follow
            // reach the home's own views.
            app.tap("取消");
            app.tap("下次再说");
            app.tap("homepage_guide");
            // The home shows the current city's name, here 上海, and tapping it opens the chooser
            // again.
            app.tap("上海");
            app.tap("北京");
            String beijing = app.text();
            assertTrue(beijing, beijing.contains("北京") && beijing.contains("五道口"));
            assertFalse(beijing, beijing.contains("陆家嘴"));
        } finally {
            app.stop();
        }
    }
}
