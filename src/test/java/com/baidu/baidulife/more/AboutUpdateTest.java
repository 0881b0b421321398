/*
 * Checks the about screen and the update check, whose outcome is steered by the system properties
 * baidulife.update.version and baidulife.update.force. Both are cleared in finally so other tests
 * see neither. The test passes through the current version, an offered newer version, a simulated
 * network error, a 5-second delay and finally a forced update. Each condition shows in the toast,
 * the dialog or the recommended-apps list.
 */
package com.baidu.baidulife.more;

import static com.baidu.baidulife.home.HomeTabTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;

import com.baidu.baidulife.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class AboutUpdateTest {
    @Test
    public void aboutShowsTheVersionTheCheckFindsANewerOneAndAForcedOneEndsTheApp() throws Exception {
        AppRunner app = home();
        try {
            app.tap("更多");
            AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
            // Opening more must not raise an offer dialog, so either no alert exists yet or the
            // latest one is not an update offer.
            assertTrue(shadowTitle(first), first == null || !shadowTitle(first).startsWith("发现新版本"));
            app.tap("about_us");
            assertTrue(app.text(), app.text().contains("当前版本：1.0"));
            app.tap("about_check_update");
            assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

            // Once this property is set, the same check that reported up to date now offers 1.1.0
            // in a showing dialog.
            System.setProperty("baidulife.update.version", "1.1.0");
            app.tap("about_check_update");
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(offer.isShowing());
            assertEquals("发现新版本：1.1.0", shadowTitle(offer));
            app.tap("取消");

            // a debug build (mvn -Pdebug) is debuggable: the app name opens the debug screen
            RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
            app.tap("about_app_name");
            // With the simulated network error on, the update check fails with a toast.
            app.tap("模拟网络错误");
            app.back();
            app.tap("about_check_update");
            assertEquals("检查更新失败", ShadowToast.getTextOfLatestToast());
            app.tap("about_app_name");
            app.tap("模拟网络错误");
            // A local address is typed into the error screen so the recommended-apps list then
            // shows no rows.
            app.type("http://127.0.0.1:9/");
            app.back();
            app.back();
            app.tap("精品应用");
            assertFalse(app.text(), app.text().contains("生活助手"));
            app.back();
            app.tap("关于我们");
            app.tap("about_app_name");
            app.tap("debug_base_domain_choose");
            app.tap("正式线上环境");
            app.tap("网络延迟5秒");
            app.back();
            app.back();
            app.tap("精品应用");
            // Under the 5-second delay the list is still empty right after opening and only fills
            // once until has waited for it.
            assertFalse(app.text(), app.text().contains("生活助手"));
            app.until("生活助手");
            assertTrue(app.text(), app.text().contains("生活助手"));

            System.setProperty("baidulife.update.force", "1");
            // Recorded dialogs are cleared so getLatestAlertDialog below can only return one shown
            // after the relaunch.
            ShadowDialog.reset();
            // Backs out at most five times, stopping as soon as the current screen is finishing;
            // the bound keeps the loop finite.
            for (int i = 0; i < 5 && !app.current.isFinishing(); i++) {
                app.back();
            }
            app.launch();
            app.until("立即更新");
            AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("发现新版本：1.1.0", shadowTitle(forced));
            app.tap("退出");
            // The screen list is the message, so a failure shows which screens were still open.
            assertTrue(app.screens.toString(), app.current.isFinishing());
        } finally {
            System.clearProperty("baidulife.update.version");
            System.clearProperty("baidulife.update.force");
            app.stop();
        }
    }

    private static String shadowTitle(AlertDialog dialog) {
        // String.valueOf turns a null title into "null" rather than throwing.
        return String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getTitle());
    }
}
