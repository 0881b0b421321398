/*
 * Opens the recommended-apps list from the more tab and checks the rows' text in order. Tapping
 * one row must hand a VIEW intent, whose data ends in /app/a2, to app.outside instead of opening a
 * screen in the app.
 */
package com.baidu.baidulife.more;

import static com.baidu.baidulife.home.HomeTabTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.baidu.baidulife.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class OtherAppTest {
    @Test
    public void aRecommendedAppsRowOpensItsDownloadPage() throws Exception {
        AppRunner app = home();
        try {
            app.tap("更多");
            app.tap("other_app");
            app.until("生活助手");
            String apps = app.text();
            // The joined text fixes both the order and the wording: first app, its tagline, then
            // the next app's name.
            assertTrue(apps, apps.contains("生活助手 | 查公交、查快递、查天气，一个就够 | 出行地图"));
            app.tap("出行地图");
            // The intent leaving the app is read from app.outside.
            assertEquals(Intent.ACTION_VIEW, app.outside.getAction());
            assertTrue(app.outside.getDataString(), app.outside.getDataString().endsWith("/app/a2"));
        } finally {
            app.stop();
        }
    }
}
