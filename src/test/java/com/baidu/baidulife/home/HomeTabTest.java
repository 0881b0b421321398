package com.baidu.baidulife.home;

import static org.junit.Assert.assertTrue;

import com.baidu.baidulife.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class HomeTabTest {
    public static AppRunner home() {
        AppRunner app = new AppRunner();
        app.launch();
        app.tap("跳过");
        app.tap("北京");
        app.tap("homepage_guide");
        return app;
    }

    @Test
    public void aDealOnTheHomeTabOpensItsDetail() {
        AppRunner app = home();
        try {
            app.tap("蜀香火锅100元代金券，全场通用");
            String detail = app.text();
            assertTrue(detail, detail.contains("团购详情") && detail.contains("蜀香火锅(中关村店)"));
        } finally {
            app.stop();
        }
    }
}
