package com.baidu.baidulife.share;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.baidu.baidulife.AppRunner;
import com.baidu.baidulife.more.MoreTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class ShareSettingTest {
    @Test
    public void anAccountIsBoundThenUnbound() throws Exception {
        AppRunner app = new AppRunner();
        try {
            MoreTab.open(app);
            app.tap("share_setting");
            assertTrue(app.text(), app.text().contains("新浪微博 | 未绑定 | 腾讯微博 | 未绑定"));
            Activity root = app.current;
            app.tap("share_sina_weibo_layout");
            app.current = root;
            app.settle();
            assertTrue(app.text(), app.text().contains("新浪微博 | 已绑定 | 腾讯微博 | 未绑定"));
            app.tap("share_sina_weibo_layout");
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            app.settle();
            assertTrue(app.text(), app.text().contains("新浪微博 | 未绑定"));
        } finally {
            app.stop();
        }
    }
}
