package com.baidu.baidulife.groupon;

import static com.baidu.baidulife.home.HomeTabTest.home;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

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
public class FavouriteDealTest {
    @Test
    public void theHeartAsksForSignInThenFavouritesAndUnfavouritesTheDeal() throws Exception {
        AppRunner app = home();
        try {
            app.tap("蜀香火锅100元代金券，全场通用");
            assertEquals(R.drawable.groupon_detail_fav_btn_empty, heart(app));
            app.tap("groupon_fav_btn");
            assertEquals("LoginActivity", app.current.getClass().getSimpleName());
            LoginTest.fill(app, R.id.username, "test");
            LoginTest.fill(app, R.id.password, "test123");
            app.tap("login");
            assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
            assertEquals(R.drawable.groupon_detail_fav_btn_full, heart(app));
            app.tap("groupon_fav_btn");
            assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
            assertEquals(R.drawable.groupon_detail_fav_btn_empty, heart(app));
        } finally {
            app.stop();
        }
    }

    private static int heart(AppRunner app) {
        ImageView fav = (ImageView) app.current.findViewById(R.id.groupon_fav_btn);
        return shadowOf(fav.getDrawable()).getCreatedFromResId();
    }
}
