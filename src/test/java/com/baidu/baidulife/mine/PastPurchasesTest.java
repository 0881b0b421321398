/*
 * Signs in as alice from the mine tab, then checks two things: used and expired vouchers land in
 * separate tabs, and a group-buy order can take a comment. The comment is refused while its text
 * is empty, accepted once text is typed, and then shows on both the order detail and the deal's
 * review list. The single AppRunner is stopped in finally, so it is released even when an
 * assertion fails.
 */
package com.baidu.baidulife.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RatingBar;

import com.baidu.baidulife.AppRunner;
import com.baidu.baidulife.R;
import com.baidu.baidulife.login.LoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class PastPurchasesTest {
    @Test
    public void usedAndExpiredVouchersAreListedAndAUsedCodeCanBeCommented() throws Exception {
        AppRunner app = new AppRunner();
        try {
            LoginTest.openMine(app);
            app.tap("mine_login_btn");
            LoginTest.fill(app, R.id.username, "alice");
            LoginTest.fill(app, R.id.password, "alice123");
            app.tap("login");
            app.until("已付款");

            app.tap("我的代金券");
            app.touch("已使用");
            String used = app.text();
            app.touch("已过期");
            String expired = app.text();
            // Each tab must hold exactly one of the two vouchers: the 50 threshold only under used
            // and the 30 one only under expired. The whole screen text is the message, so a
            // failure shows what was listed.
            assertTrue(used, used.contains("满50元可用") && !used.contains("满30元可用"));
            assertTrue(expired, expired.contains("满30元可用") && !expired.contains("满50元可用"));
            app.back();

            app.tap("我的团购");
            app.until("五道口自助午餐单人，烤肉寿司任选");
            assertTrue(app.text(), app.text().contains("乐享团 | 评价"));
            app.tap("五道口自助午餐单人，烤肉寿司任选");
            app.until("订单详情");
            app.tap("comment_area_touchholder");
            ((RatingBar) app.current.findViewById(R.id.comment_ratingbar)).setRating(4);
            app.tap("create_btn");
            // A rating alone is not enough, since the first submit has no text and must end in the
            // failure toast.
            assertEquals("评价失败，请稍后再试", ShadowToast.getTextOfLatestToast());
            app.type("烤肉新鲜，寿司一般");
            app.tap("create_btn");
            app.until("评价成功");
            assertTrue(app.text(), app.text().contains("评价成功，谢谢您的分享"));
            app.tap("返回订单详情");
            assertTrue(app.text(), app.text().endsWith("评价 | 4.0"));
            app.tap("order_detail_groupon_area_touchholder");
            app.until("烤肉新鲜");
            // The deal's list then counts two reviews, and the last shown is alice's with the
            // typed text.
            assertTrue(app.text(), app.text().contains("2条评价 | 平均分： | 4.0 | alice | 烤肉新鲜，寿司一般"));
        } finally {
            app.stop();
        }
    }
}
