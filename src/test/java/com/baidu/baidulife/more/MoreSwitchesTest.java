package com.baidu.baidulife.more;

import static com.baidu.baidulife.home.HomeTabTest.home;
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
public class MoreSwitchesTest {
    @Test
    public void theSwitchesTurnPushesOffAndThePictureFreeModeOn() throws Exception {
        AppRunner app = home();
        try {
            app.tap("更多");
            assertTrue(app.text(), app.text().contains("接收消息推送 | 2G/3G网络下不显示图片"));
            assertTrue(App.getAppComponents().isPushEnabled());
            app.tap("receive_message");
            assertFalse(App.getAppComponents().isPushEnabled());
            assertFalse(App.getAppComponents().isNoPictureMode());
            app.tap("switch_loadimage");
            assertTrue(App.getAppComponents().isNoPictureMode());
        } finally {
            app.stop();
        }
    }
}
