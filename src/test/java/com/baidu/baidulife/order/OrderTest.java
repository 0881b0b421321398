/*
 * Signs in and buys a deal from the nearby tab, rebinding the phone on the way. A wrong
 * verification code is refused, and the code taken from the server's SMS outbox is accepted.
 * Submitting then reaches the cashier without paying, so after backing out the mine tab counts one
 * unpaid order.
 */
package com.baidu.baidulife.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.baidulife.AppRunner;
import com.baidu.baidulife.login.LoginTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class OrderTest {
    @Test
    public void orderADealWithANewlyBoundPhoneLeavesItUnpaid() throws Exception {
        AppRunner app = new AppRunner();
        try {
            LoginTest.signIn(app);
            app.tap("附近");
            app.until("蜀香火锅100元代金券，全场通用");
            app.tap("蜀香火锅100元代金券，全场通用");
            app.until("立即抢购");
            app.tap("立即抢购");
            // The bound phone shows masked, keeping the first three and last four digits, as with
            // 13800000001 → 138****0001.
            app.until("138****0001");
            assertTrue(app.text(), app.text().contains("提交订单") && app.text().contains("79.00"));

            app.tap("更换");
            app.tap("et_former_phone");
            app.type("13800000001");
            app.tap("et_new_phone");
            app.type("13900000002");
            app.tap("btn_vcode");
            List<String> sms = app.server.outbox();
            // One tap on the code button must send exactly one SMS.
            assertEquals(1, sms.size());
            app.tap("et_bind_vcode");
            // This all-zero code is expected to be wrong and gives the expiry toast.
            app.type("000000");
            app.tap("btn_bind");
            assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
            app.tap("et_bind_vcode");
            // Pulls the digits after 验证码是 from the sent SMS; for example "...验证码是123456..." gives
            // "123456".
            app.type(sms.get(0).replaceAll(".*验证码是(\\d+).*", "$1"));
            app.tap("btn_bind");
            assertTrue(app.text(), app.text().contains("139****0002") && app.text().contains("提交订单"));

            app.tap("btn_submit_order");
            assertTrue(app.text(), app.text().contains("收银台"));
            // Three backs are taken before tapping the mine tab, leaving the cashier unpaid.
            for (int i = 0; i < 3; i++) {
                app.back();
            }
            app.tap("我的");
            app.until("未付款1");
            assertTrue(app.text(), app.text().contains("已付款0/未付款1"));
        } finally {
            app.stop();
        }
    }
}
