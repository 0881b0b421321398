/*
 * Drives sign-in and account flows on the Mine tab. It covers password sign-in with a wrong and
 * then a right password, sign-in offered from the phone's own account, and a session ended on the
 * server. It then covers registration, a phone-only account that must choose a username, and two
 * social logins. Robolectric's WebView loads nothing, so web pages are fetched with
 * HttpURLConnection from the URL the view was given. A form's result is handed to the page's
 * script bridge by reflection. openMine and signIn launch the runner themselves, and fill is
 * shared with other tests.
 */
package com.baidu.baidulife.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.AppRunner;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.LoginHelper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stub.promo.Users;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class LoginTest {
    @Test
    public void signInByPasswordShareRegisterUsernameAndSocialForcedLogout() throws Exception {
        AppRunner app = new AppRunner();
        try {
            openMine(app);
            assertTrue(app.text(), app.text().contains("登录后查看您的团购、收藏和抽奖"));
            app.tap("mine_login_btn");
            assertEquals("LoginActivity", app.current.getClass().getSimpleName());
            // The y of each tab's frame in the window is compared, so the phone form must be drawn
            // where the name form was.
            int[] normal = new int[2];
            int[] phone = new int[2];
            app.current.findViewById(R.id.normal_frame).getLocationInWindow(normal);
            app.tap("phone_login_tab");
            app.current.findViewById(R.id.phone_frame).getLocationInWindow(phone);
            assertEquals("the phone tab's form takes the name tab's place", normal[1], phone[1]);

            app.tap("phone_forget_password");
            // The forgotten-password screen is a web view, the first child of the content. Posting
            // a name and phone to its URL gives the server's reply, which masks the middle of the
            // number: 13800000001 shows as 138****0001.
            String getpass = fetch(loaded(((ViewGroup) app.current.findViewById(android.R.id.content)).getChildAt(0)),
                    "username=test&phone=13800000001");
            assertTrue(getpass, getpass.contains("验证码已发送至138****0001"));
            app.back();

            app.tap("normal_login_tab");
            app.tap("username");
            EditText name = (EditText) app.current.findViewById(R.id.username);
            // Text put in the field loses its spaces, so "te st  12" reads "test12".
            name.getText().append("te st  12");
            assertEquals("a pasted name loses its spaces", "test12", name.getText().toString());
            // The sign-in as test that follows needs typing to replace the leftover "test12" in
            // the field.
            fill(app, R.id.username, "test");
            fill(app, R.id.password, "wrong123");
            app.tap("login");
            // A wrong password leaves the user signed out, with the error shown on the page.
            assertTrue(app.text(), app.text().contains("密码错误"));
            assertFalse(LoginHelper.isLoggedIn());
            fill(app, R.id.password, "test123");
            app.tap("login");
            // until waits for the text to appear. The signed-in Mine page lists the new-user
            // voucher.
            app.until("新用户送10元代金券");
            String mine = app.text();
            assertTrue(mine, LoginHelper.isLoggedIn() && mine.contains("退出登录") && mine.contains("| test |")
                    && mine.contains("已付款0/未付款0") && mine.contains("新用户送10元代金券"));

            logout(app);
            app.tap("mine_login_btn");
            // After logging out, sign-in offers the account already known on the phone, and 是
            // accepts it.
            app.tap("是");
            assertTrue("signed in by the phone's account at once: " + app.text(), app.text().contains("| test |"));

            // The session is ended only on the test server. Leaving the Mine tab and opening it
            // again is what lets the app notice.
            Users.logout(AccountManager.getInstance().getUserId());
            app.touch("首页");
            app.touch("我的");
            assertTrue("the server ended the session: " + app.text(), !LoginHelper.isLoggedIn()
                    && app.text().contains("登录后查看您的团购、收藏和抽奖"));

            app.tap("mine_login_btn");
            app.tap("register_btn");
            // The register page's fields have no ids, so they are found by their content
            // descriptions.
            field(app, "用户名").setText("newbie");
            field(app, "密码").setText("newbie123");
            field(app, "手机号").setText("13900000009");
            app.tap("注册");
            app.until("已付款");
            assertTrue(app.text(), LoginHelper.isLoggedIn() && app.text().contains("| newbie |"));

            logout(app);
            app.tap("mine_login_btn");
            app.tap("phone_login_tab");
            // 13800000003 signs in as an account with a phone but no username, which leads to
            // FillUnameActivity.
            fill(app, R.id.phone, "13800000003");
            fill(app, R.id.phone_password, "phone123");
            app.tap("phone_login");
            assertEquals("a phone-only account chooses a username", "FillUnameActivity",
                    app.current.getClass().getSimpleName());
            fill(app, R.id.username, "test");
            app.tap("done");
            // test is already taken, so the first name is refused and the page stays open for
            // another.
            assertTrue(app.text(), app.text().contains("用户名已存在"));
            fill(app, R.id.username, "phoneuser");
            app.tap("done");
            // The server records the chosen name against the signed-in user id.
            assertEquals("phoneuser", Users.nameOf(AccountManager.getInstance().getUserId()));
            assertEquals("the saved account takes the name just chosen", "phoneuser",
                    App.getAppComponents().getUserAccount().getLoginName());

            logout(app);
            app.tap("mine_login_btn");
            // The grid's children are used by position. Child 1 leads to Weibo, whose token ends
            // up in the URL, and child 0 to a page with a sign-in form.
            GridView socialWays = (GridView) app.current.findViewById(R.id.sapi_social_ways);
            app.touch(socialWays.getChildAt(1));
            String weibo = loaded(app.current.findViewById(R.id.sapi_social_start_wv_show));
            // The URL must end with access_token and osuid parameters made of word characters
            // only.
            assertTrue("Weibo's single sign-on hands on its token: " + weibo, weibo.matches(".*access_token=\\w+&osuid=\\w+"));
            app.back();
            app.touch(socialWays.getChildAt(0));
            View web = app.current.findViewById(R.id.sapi_social_start_wv_show);
            String url = loaded(web);
            String page = fetch(url, null);
            // The first action attribute on the page is the form's target. It is resolved against
            // the page URL below, so a relative path works.
            Matcher form = Pattern.compile("action=\"([^\"]+)\"").matcher(page);
            assertTrue(page, form.find() && page.contains("name=\"password\""));
            // Posting type=3 with alice's name and password returns a page. The part inside its
            // html element is passed to showSource on the local_obj bridge. The 6 skips the
            // "<html>" tag itself.
            String done = fetch(new URL(new URL(url), form.group(1)).toString(), "type=3&username=alice&password=alice123");
            ReflectionHelpers.callInstanceMethod(shadowOf((WebView) web).getJavascriptInterface("local_obj"), "showSource",
                    ClassParameter.from(String.class, done.substring(done.indexOf("<html>") + 6, done.lastIndexOf("</html>"))));
            // Handing over that source signs alice in and returns to the Mine page.
            app.until("已付款");
            assertTrue(app.text(), LoginHelper.isLoggedIn() && app.text().contains("| alice |"));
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
        // Each step waits for the text it needs before tapping, so a screen that is still loading
        // does not make the next tap miss.
        app.until("跳过");
        app.tap("跳过");
        app.until("上海");
        app.tap("北京");
        app.until("已售");
        app.tap("下次再说");
        app.touch("我的");
        app.until("我的团购");
        app.tap("homepage_guide");
    }

    /** Opens the Mine tab and signs in there as "test", back on the Mine tab. */
    public static void signIn(AppRunner app) {
        openMine(app);
        app.tap("mine_login_btn");
        fill(app, R.id.username, "test");
        fill(app, R.id.password, "test123");
        app.tap("login");
        // The signed-in Mine page shows 已付款, so waiting for it ends the sign-in.
        app.until("已付款");
    }

    private static void logout(AppRunner app) {
        // The first tap opens a confirmation, and its 退出 button signs the user out.
        app.tap("退出登录");
        app.tap("退出");
    }

    /** The text field of a page built without ids, by the label it gives. */
    private static EditText field(AppRunner app, String label) {
        ArrayList<View> found = new ArrayList<View>();
        // Content descriptions are matched as well as text. The first view found is taken as the
        // field, and an empty result throws IndexOutOfBoundsException.
        app.current.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return (EditText) found.get(0);
    }

    /** The URL a web view was last given to load (Robolectric's web view loads nothing). */
    private static String loaded(View web) {
        return shadowOf((WebView) web).getLastLoadedUrl();
    }

    /** The page at this URL, through the proxy the app is given; with a form, posted. */
    private static String fetch(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Turning output on makes HttpURLConnection send a POST; without a form the request is a
        // GET.
        if (form != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes("UTF-8"));
        }
        // Reading the input stream completes the request, and the body is decoded as UTF-8. An
        // error status makes this throw an IOException instead.
        return new String(connection.getInputStream().readAllBytes(), "UTF-8");
    }

    /** Taps the field with this id and types into it. */
    public static void fill(AppRunner app, int id, String text) {
        // tap finds the view by the id's entry name; for example, R.id.username gives "username".
        app.tap(app.current.getResources().getResourceEntryName(id));
        app.type(text);
    }
}
