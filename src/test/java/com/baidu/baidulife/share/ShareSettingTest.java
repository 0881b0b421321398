package com.baidu.baidulife.share;

import static com.baidu.baidulife.home.HomeTabTest.home;
import static org.junit.Assert.assertTrue;

import com.baidu.baidulife.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class ShareSettingTest {
    @Test
    public void anAccountIsBoundThenUnbound() throws Exception {
        AppRunner app = home();
        try {
            app.tap("更多");
            app.tap("share_setting");
            assertTrue(app.text(), app.text().contains("新浪微博 | 未绑定 | 腾讯微博 | 未绑定"));
            app.tap("share_sina_weibo_layout");
            assertTrue(app.text(), app.text().contains("新浪微博 | 已绑定 | 腾讯微博 | 未绑定"));
            app.tap("share_sina_weibo_layout");
            app.tap("解除绑定");
            assertTrue(app.text(), app.text().contains("新浪微博 | 未绑定"));
        } finally {
            app.stop();
        }
    }
}
