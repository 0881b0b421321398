/*
 * Opens both kinds of home special topic: one banner topic leads to a web page on the test server,
 * the other button leads to a topic deal list. The banner is first turned to its web-page topic,
 * and its image is tapped. The loaded URL is then read from the shadow WebView. After going back,
 * the deal-list button opens the topic, and one of its deals is opened to its detail page.
 */
package com.baidu.baidulife.specialtopic;

import static com.baidu.baidulife.home.HomeTabTest.home;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.Gallery;

import com.baidu.baidulife.AppRunner;
import com.baidu.baidulife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpecialTopicTest {
    @Test
    public void homeTopicsOpenTheirWebPageOrTheirDealList() {
        AppRunner app = home();
        try {
            // the banner turns every 5 s between its two topics, 火锅季 (a deal list) and 满减特惠 (a web page)
            Gallery banner = (Gallery) app.current.findViewById(R.id.gallery_special_topic);
            // Settles at most five times while the selected position is even. The tap below needs
            // the web-page topic, which sits at an odd position.
            for (int i = 0; i < 5 && banner.getSelectedItemPosition() % 2 == 0; i++) {
                app.settle();
            }
            app.tap("img_content_special_topic_item");
            String url = shadowOf((WebView) app.current.findViewById(R.id.webview)).getLastLoadedUrl();
            // Only the prefix is checked, so any subject id on the server's subject page passes.
            assertTrue(url, url.startsWith(app.server.base() + "/subject/page?subject_id="));
            app.back();
            // The shadow button opens the topic's deal list, which must show its heading and both
            // cinema deals.
            app.tap("special_groupon_btn_shadow");
            String topic = app.text();
            assertTrue(topic, topic.contains("专题详情") && topic.contains("电影票2D/3D通兑，两店通用")
                    && topic.contains("星光影城IMAX电影票单人"));
            app.tap("星光影城IMAX电影票单人");
            assertTrue(app.text(), app.text().contains("团购详情") && app.text().contains("星光影城"));
        } finally {
            app.stop();
        }
    }
}
