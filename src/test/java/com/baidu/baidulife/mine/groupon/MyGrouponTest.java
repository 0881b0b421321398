/*
 * Seeds the server over HTTP for user test with an unpaid order for two of deal g1003 and
 * favourites for g1003 and g1004, then signs in and walks the app. The test checks the favourites,
 * the mine counter, the unpaid list and the order detail, then pays through the cashier page. The
 * Alipay stub's answer is set before paying and reset to null in finally, together with stopping
 * the runner, so the answer does not carry over. The last check waits for the detail to show the
 * order completed with two codes.
 */
package com.baidu.baidulife.mine.groupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.alipay.android.app.IAlixPay;
import com.baidu.baidulife.AppRunner;
import com.baidu.baidulife.BillingHost;
import com.baidu.baidulife.R;
import com.baidu.baidulife.login.LoginTest;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stub.promo.Users;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class MyGrouponTest {
    @Test
    public void anUnpaidOrderIsListedPaidAgainFromItsDetailAndThenShownPaidWithItsCodes() throws Exception {
        AppRunner app = new AppRunner();
        try {
            // an order placed earlier by the same user, through the server's create call
            String made = read(app.server.base() + "/promov1/pay/create?bduss=" + Users.login("test", "test123")
                    + "&groupon_id=g1003&count=2&phone=13800000001");
            // Keeps only the digits of order_id from the create response; for example
            // ..."order_id":"123"... becomes "123". If nothing matches, replaceAll returns the
            // whole response, and the detail assertion below then fails.
            String id = made.replaceAll(".*\"order_id\":\"(\\d+)\".*", "$1");
            // and two favourites: the list shows the newest first, and a row opens its own deal
            for (String deal : new String[] {"g1003", "g1004"}) {
                // The stream is opened and closed only to send the request, and its body is
                // ignored.
                new URL(app.server.base() + "/promov1/tuan/fav?type=0&groupon_ids=" + deal + "&bduss="
                        + Users.login("test", "test123")).openStream().close();
            }
            LoginTest.signIn(app);
            app.tap("我的收藏");
            app.until("五道口自助午餐单人");
            // The favourites row opens its own deal's detail; two backs then return to the mine
            // tab, whose counter reflects the seeded order.
            app.tap("城市生活|蜀香火锅100元代金券，全场通用");
            assertTrue(app.text(), app.text().contains("团购详情") && app.text().contains("蜀香火锅(中关村店)"));
            app.back();
            app.back();
            assertTrue(app.text(), app.text().contains("已付款0/未付款1"));
            app.tap("我的团购");
            app.tap("未付款");
            app.until("蜀香火锅100元代金券，全场通用");
            // The row shows the count=2 from the create call, and 158.00 equals 2 × 79.00, the
            // unit price the order screen in OrderTest shows for this deal.
            assertTrue(app.text(), app.text().contains("数量： | 2 | 总价： | 158.00 | 未付款"));
            app.tap("蜀香火锅100元代金券，全场通用");
            app.until("订单详情");
            String detail = app.text();
            // The id parsed from the create response must appear on the detail next to the unpaid
            // status.
            assertTrue(detail, detail.contains("订单号： | " + id + " | 状态： | 未付款") && detail.contains("2份"));
            app.tap("立即付款");
            app.until("收银台");
            assertTrue(app.text(), app.text().contains("收银台"));

            IAlixPay.Stub.setAnswer("9000");
            WebView page = (WebView) app.current.findViewById(R.id.webview);
            BillingHost.pay(page);
            // After each BillingHost call the runner settles before the page or toast is read.
            app.settle();
            String result = BillingHost.page(page);
            assertTrue(result, result.contains("已支付 ¥158.00，支付结果确认中"));
            BillingHost.follow(page, "分享到新浪微博");
            app.settle();
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
            BillingHost.follow(page, "去蜀香火锅吧聊聊");
            app.settle();
            // The tieba link opens another screen with its own webview, so the view is looked up
            // again from the current screen.
            String tieba = BillingHost.page((WebView) app.current.findViewById(R.id.webview));
            assertTrue(app.text() + tieba, app.text().contains("蜀香火锅吧") && tieba.contains("代金券很实惠"));
            app.back();
            // After going back, the cashier webview is fetched afresh from the current screen
            // rather than reusing page.
            BillingHost.follow((WebView) app.current.findViewById(R.id.webview), "查看订单");
            // back on the detail, which asks again while the order is paying (-250) until the billing's notice
            app.until("已完成");
            String paid = app.text();
            assertTrue(paid, paid.contains("券1") && paid.contains("券2") && paid.contains("状态： | 已完成"));
        } finally {
            IAlixPay.Stub.setAnswer(null);
            app.stop();
        }
    }

    private static String read(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            // The "\A" delimiter makes next() return the whole stream as one token; an empty body
            // makes next() throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }
}
