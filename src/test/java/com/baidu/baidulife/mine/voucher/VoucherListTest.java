/*
 * Signs in, claims a voucher, and checks it stays listed under unused after switching to the empty
 * used tab and back. It then adds a second voucher by code and expects two rows.
 */
package com.baidu.baidulife.mine.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.baidulife.AppRunner;
import com.baidu.baidulife.login.LoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class VoucherListTest {
    @Test
    public void aClaimedAndAnAddedVoucherAreListedAlsoAfterSwitchingTabs() {
        AppRunner app = new AppRunner();
        try {
            LoginTest.signIn(app);
            app.tap("我的代金券");
            app.tap("领取");
            assertEquals(app.text(), 1, rows(app));
            app.touch("已使用");
            assertTrue(app.text(), app.text().contains("暂无代金券"));
            app.touch("未使用");
            assertEquals(app.text(), 1, rows(app));
            app.tap("添加");
            app.type("DJQ2013000001");
            app.tap("add_ok");
            assertEquals(app.text(), 2, rows(app));
        } finally {
            app.stop();
        }
    }

    /** The voucher rows shown: each says what it is usable from ("满...元可用"). */
    private static int rows(AppRunner app) {
        // Counts rows by splitting on the suffix every row carries. For example "满50元可用 | 满30元可用 |
        // x" splits into three pieces, giving 2.
        return app.text().split("元可用").length - 1;
    }
}
