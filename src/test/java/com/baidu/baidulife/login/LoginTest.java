package com.baidu.baidulife.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.baidu.baidulife.AppRunner;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class LoginTest {
    @Test
    public void signInWithNameAndPasswordAWrongPasswordFails() throws Exception {
        AppRunner app = new AppRunner();
        try {
            openMine(app);
            assertTrue(app.text(), app.text().contains("登录后查看您的团购、收藏和抽奖"));
            Activity root = app.current;
            app.tap("mine_login_btn");
            assertEquals("LoginActivity", app.current.getClass().getSimpleName());
            fill(app, R.id.username, "test");
            fill(app, R.id.password, "wrong");
            app.tap("login");
            assertTrue(app.text(), app.text().contains("密码错误"));
            assertFalse(LoginHelper.isLoggedIn());
            fill(app, R.id.password, "test123");
            app.tap("login");
            back(app, root);
            app.until("新用户送10元代金券");
            String mine = app.text();
            assertTrue(mine, LoginHelper.isLoggedIn() && mine.contains("退出登录") && mine.contains("| test |")
                    && mine.contains("已付款0/未付款0") && mine.contains("新用户送10元代金券"));
        } finally {
            app.stop();
        }
    }

    /**
     * First launch to the home of 北京, then the Mine tab that the first-run guide points at; a tap anywhere then
     * dismisses the guide.
     */
    public static void openMine(AppRunner app) {
        app.launch();
        app.until("跳过");
        app.tap("跳过");
        app.until("上海");
        app.tap("北京");
        app.until("已售");
        app.touch("我的");
        app.until("我的团购");
        app.tap("homepage_guide");
    }

    /** Opens the Mine tab and signs in there as "test", back on the Mine tab. */
    public static void signIn(AppRunner app) {
        openMine(app);
        Activity root = app.current;
        app.tap("mine_login_btn");
        fill(app, R.id.username, "test");
        fill(app, R.id.password, "test123");
        app.tap("login");
        back(app, root);
        app.until("已付款");
    }

    /** Types into the field with this id. */
    public static void fill(AppRunner app, int id, String text) {
        ((EditText) app.current.findViewById(id)).setText(text);
        app.settle();
    }

    /** The host's part when the current activity has finished: its result to the one below, which resumes. */
    public static void back(AppRunner app, Activity below) {
        ShadowActivity done = shadowOf(app.current);
        assertTrue(app.current.isFinishing());
        ReflectionHelpers.callInstanceMethod(below, "performPause");
        shadowOf(below).receiveResult(app.current.getIntent(), done.getResultCode(), done.getResultIntent());
        ReflectionHelpers.callInstanceMethod(below, "performResume", ClassParameter.from(boolean.class, false),
                ClassParameter.from(String.class, "back"));
        app.current = below;
        app.settle();
    }
}
