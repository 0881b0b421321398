package com.baidu.baidulife.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.baidulife.AppRunner;
import com.baidu.baidulife.common.util.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class LoginTest {
    @Test
    public void signInWithNameAndPasswordAWrongPasswordFails() throws Exception {
        AppRunner app = new AppRunner();
        try {
            openMine(app);
            assertTrue(app.text(), app.text().contains("登录后查看您的团购、收藏和抽奖"));
            app.tap("mine_login_btn");
            assertEquals("LoginActivity", app.current.getClass().getSimpleName());
            fill(app, "test", "wrong123");
            assertTrue(app.text(), app.text().contains("密码错误"));
            assertFalse(LoginHelper.isLoggedIn());
            fill(app, "test", "test123");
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
        app.tap("跳过");
        app.tap("北京");
        app.until("已售");
        app.tap("我的");
        app.until("我的团购");
        app.tap("homepage_guide");
    }

    /** Opens the Mine tab and signs in there as "test", back on the Mine tab. */
    public static void signIn(AppRunner app) {
        openMine(app);
        app.tap("mine_login_btn");
        fill(app, "test", "test123");
        app.until("已付款");
    }

    /** Types the name and password into the sign-in screen and taps its button. */
    public static void fill(AppRunner app, String name, String password) {
        app.tap("username");
        app.type(name);
        app.tap("password");
        app.type(password);
        app.tap("login");
    }
}
