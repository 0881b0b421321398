/*
 * Walks from the home list into deal details. It opens a deal's comments and branch list, then a
 * food deal that opens tomorrow, whose buy button shows a countdown. Last is a travel deal whose
 * call button sends an intent outside the app that ends in the shop's number.
 */
package com.baidu.baidulife.groupon;

import static com.baidu.baidulife.home.HomeTabTest.home;
import static org.junit.Assert.assertTrue;

import com.baidu.baidulife.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class DealDetailTest {
    @Test
    public void aDealFromTheHomeListShowsItsDetailCommentsAndBranches() throws Exception {
        AppRunner app = home();
        try {
            app.tap("电影票2D/3D通兑，两店通用");
            String detail = app.text();
            assertTrue(detail, detail.contains("团购详情") && detail.contains("原价¥80") && detail.contains("2条评价")
                    && detail.contains("两店通用很方便，实惠") && detail.contains("国贸影城") && detail.contains("立即抢购"));
            app.tap("2人评价");
            String comments = app.text();
            assertTrue(comments, comments.contains("评价列表") && comments.contains("取票方便，周末排队"));
            app.back();
            app.tap("查看全部2家分店");
            String branches = app.text();
            assertTrue(branches, branches.contains("共2家分店") && branches.contains("国贸影城")
                    && branches.contains("星光影城(中关村店)"));
            app.back();
            app.back();
            app.tap("美食");
            // The food list loads after the tab is shown, so the test waits for 明日开抢 before
            // tapping the deal that carries it.
            app.until("明日开抢");
            app.tap("五道口自助周末特惠，明日开抢");
            app.tap("btnActionBuy");
            // A countdown reading 23:… puts the start between 23 and 24 hours away, and the detail
            // stays on screen beneath it.
            assertTrue(app.text(), app.text().contains("距离开始\n23:") && app.text().contains("团购详情"));
            app.back();
            app.back();
            app.tap("旅游");
            app.tap("京郊游乐园门票，两园通用");
            String noShop = app.text();
            assertTrue(noShop, noShop.contains("套餐内容") && noShop.contains("购买须知"));
            app.tap("致电商家");
            // The runner records the dial intent as outside. The assertion message prints it, or
            // null when nothing left the app.
            assertTrue(String.valueOf(app.outside), app.outside.getData().toString().endsWith("010-69600119"));
        } finally {
            app.stop();
        }
    }
}
