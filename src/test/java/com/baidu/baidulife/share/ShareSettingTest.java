/*
 * Shares a home deal to an unbound platform, then checks in share settings that the platform is
 * now bound, unbinds it and binds another. The share dialog is reached from the deal page's title
 * bar, and the platform's binding state carries over from the share to the settings screen. A
 * toast confirms the share, and the settings rows toggle binding: a bound row asks before
 * unbinding, an unbound row binds on a tap.
 */
package com.baidu.baidulife.share;

import static com.baidu.baidulife.home.HomeTabTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.baidu.baidulife.AppRunner;
import com.baidu.baidulife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class ShareSettingTest {
    /** A deal shared to an unbound platform binds it first; share settings then show it bound, and unbind it. */
    @Test
    public void aDealIsSharedBindingTheAccountWhichIsThenUnboundAndAnotherBound() throws Exception {
        AppRunner app = home();
        try {
            app.tap("蜀香火锅100元代金券，全场通用");
            // Waits for the deal page's buy button so the title bar is built before its first
            // right-hand child is touched as the share button.
            app.until("立即抢购");
            app.touch(((ViewGroup) app.current.findViewById(R.id.title_bar_right_btn_container)).getChildAt(0));
            assertTrue(app.text(), app.text().contains("新浪微博 | 腾讯微博 | QQ空间"));
            app.tap("新浪微博");
            String dialog = app.text();
            // Both platforms must still read as unbound when the share dialog opens.
            assertTrue(dialog, dialog.contains("（来自身边团购） | 新浪微博 (未绑定) | 腾讯微博 (未绑定)"));
            app.type("好吃不贵");
            assertTrue(app.text(), app.text().contains("分享 | 136 | 好吃不贵"));
            app.tap("分享");
            // The share succeeds on its own, so choosing the unbound platform also binds it, as
            // the settings screen below then shows.
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
            app.back();
            app.tap("更多");
            app.tap("share_setting");
            assertTrue(app.text(), app.text().contains("新浪微博 | 已绑定 | 腾讯微博 | 未绑定"));
            // Tapping a bound row asks for confirmation before unbinding.
            app.tap("share_sina_weibo_layout");
            assertTrue(app.text(), app.text().contains("确定要解除新浪微博的绑定吗？"));
            app.tap("解除绑定");
            assertTrue(app.text(), app.text().contains("新浪微博 | 未绑定"));
            // Tapping an unbound row binds it without a prompt, leaving Sina unbound and Tencent
            // bound.
            app.tap("share_qq_weibo_layout");
            assertTrue(app.text(), app.text().contains("新浪微博 | 未绑定 | 腾讯微博 | 已绑定"));
        } finally {
            app.stop();
        }
    }
}
