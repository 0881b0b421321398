package com.baidu.baidulife.more;

import static com.baidu.baidulife.home.HomeTabTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.baidulife.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class AboutUpdateTest {
    @Test
    public void aboutShowsTheVersionAndTheCheckFindsItIsTheLatest() throws Exception {
        AppRunner app = home();
        try {
            app.tap("更多");
            app.tap("about_us");
            assertTrue(app.text(), app.text().contains("当前版本：1.0"));
            app.tap("about_check_update");
            assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        } finally {
            app.stop();
        }
    }
}
