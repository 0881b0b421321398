package com.baidu.baidulife.search;

import static com.baidu.baidulife.home.HomeTabTest.home;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.baidulife.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {
    @Test
    public void aSuggestionSearchesTheCityAndStaysInTheHistoryUntilCleared() {
        AppRunner app = home();
        try {
            app.tap("title_bar_right_btn_container");
            String hot = app.text();
            assertTrue(hot, hot.contains("热门分类") && hot.contains("蜀香火锅"));
            app.tap("edit_text_input");
            app.type("蜀");
            assertTrue(app.text(), app.text().contains("蜀香火锅(中关村店)"));
            app.tap("蜀香火锅(中关村店)");
            String found = app.text();
            assertTrue(found, found.contains("蜀香火锅双人套餐") && found.contains("蜀香火锅100元代金券"));
            assertFalse(found, found.contains("五道口"));
            app.back();
            app.type("");
            String history = app.text();
            assertTrue(history, history.contains("蜀香火锅(中关村店)") && history.contains("清除搜索历史"));
            app.tap("清除搜索历史");
            assertFalse(app.text(), app.text().contains("蜀香火锅(中关村店)"));
        } finally {
            app.stop();
        }
    }
}
