package com.baidu.baidulife.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.baidulife.App;
import com.baidu.baidulife.AppRunner;
import com.baidu.baidulife.common.db.GlobalDbHelper;
import com.baidu.baidulife.coupon.PromoDetail;
import com.baidu.hao123.global.barcode.CaptureActivity;
import com.baidu.hao123.global.barcode.Result;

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
    public void aScannedCouponIsKeptOnTheDeviceAndAnUnknownCodeIsRefused() throws Exception {
        AppRunner app = new AppRunner();
        try {
            MoreTab.open(app);
            scan(app, "promo:c1");
            List<PromoDetail> kept = GlobalDbHelper.getInstance(App.getInstance()).getPromoDetailDao().queryForAll();
            assertEquals(1, kept.size());
            assertEquals("蜀香火锅9折券", kept.get(0).promoname);
            scan(app, "hello");
            assertEquals("无法识别该二维码", ShadowToast.getTextOfLatestToast());
        } finally {
            app.stop();
        }
    }

    /** Taps "scan", lets the scanner read the code and hands its answer back to the home screen, as the system does. */
    static void scan(AppRunner app, String code) {
        Activity root = app.current;
        app.tap("scan_barcode");
        Activity scanner = app.current;
        ((CaptureActivity) scanner).handleDecode(new Result(code, null), null);
        app.current = root;
        shadowOf(root).receiveResult(new Intent(root, CaptureActivity.class), shadowOf(scanner).getResultCode(),
                shadowOf(scanner).getResultIntent());
        app.settle();
    }
}
