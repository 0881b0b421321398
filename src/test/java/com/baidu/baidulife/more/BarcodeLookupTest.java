/*
 * Scans a coupon code while signed out and checks that it is stored as a single PromoDetail row on
 * the device, and that an unrecognised code only raises a toast. After signing in as test, the
 * local table must be empty and the server must record exactly c1 for that user.
 */
package com.baidu.baidulife.more;

import static com.baidu.baidulife.home.HomeTabTest.home;
import static org.junit.Assert.assertEquals;

import com.baidu.baidulife.App;
import com.baidu.baidulife.AppRunner;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.db.GlobalDbHelper;
import com.baidu.baidulife.coupon.PromoDetail;
import com.baidu.baidulife.login.LoginTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class BarcodeLookupTest {
    @Test
    public void aScannedCouponIsKeptOnTheDeviceUntilSignInAndAnUnknownCodeIsRefused() throws Exception {
        AppRunner app = home();
        try {
            app.tap("更多");
            app.tap("scan_barcode");
            app.scan("promo:c1");
            // The row is read straight from the app's database DAO rather than from the screen.
            List<PromoDetail> kept = GlobalDbHelper.getInstance(App.getInstance()).getPromoDetailDao().queryForAll();
            assertEquals(1, kept.size());
            assertEquals("蜀香火锅9折券", kept.get(0).promoname);
            app.tap("scan_barcode");
            // A code unlike the first is refused by toast, and the later server list confirms it
            // was not added.
            app.scan("hello");
            assertEquals("无法识别该二维码", ShadowToast.getTextOfLatestToast());
            app.touch("我的");
            app.tap("homepage_guide");
            app.tap("mine_login_btn");
            LoginTest.fill(app, R.id.username, "test");
            LoginTest.fill(app, R.id.password, "test123");
            app.tap("login");
            app.until("已付款");
            // Sign-in moves the kept coupon: the local table empties and the server's list for
            // test holds c1 alone.
            assertEquals(0, GlobalDbHelper.getInstance(App.getInstance()).getPromoDetailDao().queryForAll().size());
            assertEquals("[c1]", app.server.promosOf("test").toString());
        } finally {
            app.stop();
        }
    }
}
