/*
 * Opens a deal's shop from its address and checks the shop detail's text and the left inset of the
 * first impression tag. Following the shop while signed out opens the login screen, and after
 * login the follow succeeds and the follower count rises. The shop's full review list must show a
 * review and its author.
 */
package com.baidu.baidulife.poi;

import static com.baidu.baidulife.home.HomeTabTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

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
public class PoiDetailTest {
    @Test
    public void theShopOfADealShowsItsDetailIsFollowedAfterSignInAndListsItsReviews() throws Exception {
        AppRunner app = home();
        try {
            app.tap("蜀香火锅100元代金券，全场通用");
            app.tap("海淀区中关村大街27号");
            String shop = app.text();
            assertTrue(shop, shop.contains("商户详情") && shop.contains("蜀香火锅(中关村店)") && shop.contains("人均：¥95")
                    && shop.contains("已有0人关注") && shop.contains("本店团购") && shop.contains("推荐菜"));
            ViewGroup impressions = (ViewGroup) app.current.findViewById(R.id.poi_details_impression_content);
            // getLeft is measured in the parent's coordinates, and the dimension is cast to int,
            // dropping any fraction, before comparing.
            assertEquals("the first impression starts one margin in from its own row's left",
                    (int) app.current.getResources().getDimension(R.dimen.common_margin_ten), impressions.getChildAt(0).getLeft());
            app.tap("关注");
            // Following while signed out must first open the login screen.
            assertEquals("LoginActivity", app.current.getClass().getSimpleName());
            LoginTest.fill(app, R.id.username, "test");
            LoginTest.fill(app, R.id.password, "test123");
            app.tap("login");
            assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
            // After login the follow is completed with a toast, and the count goes from 0 to 1.
            assertTrue(app.text(), app.text().contains("取消关注 | 已有1人关注"));
            app.tap("查看全部评论");
            String reviews = app.text();
            assertTrue(reviews, reviews.contains("锅底很香，服务好，就是周末排队") && reviews.contains("来自：美食达人"));
        } finally {
            app.stop();
        }
    }
}
