/*
 * Checks that the home deals still load when the phone reports no Wi-Fi. The Wi-Fi network info is
 * removed before launch, and the same first-run taps as home() then lead to the home list.
 */
package com.baidu.baidulife.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.baidu.baidulife.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class NoWifiTest {
    @Test
    public void aPhoneWithoutWifiShowsTheHomeDeals() {
        AppRunner app = new AppRunner();
        try {
            // This is done before launch, so the app sees no Wi-Fi network from its start.
            shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(
                    Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
            app.launch();
            app.tap("跳过");
            app.tap("北京");
            app.tap("下次再说");
            app.tap("homepage_guide");
            assertTrue(app.text(), app.text().contains("蜀香火锅100元代金券，全场通用"));
        } finally {
            app.stop();
        }
    }
}
