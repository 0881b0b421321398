/*
 * Opens the film category and checks the cinema list's sorting and area filter. It then opens one
 * cinema and checks tomorrow's shows for two films, where the later show is hidden until more
 * shows are asked for. The booking button must load a webview at the server's /movie/book path.
 */
package com.baidu.baidulife.poi.cinema;

import static com.baidu.baidulife.home.HomeTabTest.home;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.Gallery;

import com.baidu.baidulife.AppRunner;
import com.baidu.baidulife.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class CinemaListTest {
    @Test
    public void theFilmCategoryListsCinemasWhoseFilmsShowTheirTimesAndBooking() throws Exception {
        AppRunner app = home();
        try {
            app.tap("电影");
            String list = app.text();
            assertTrue(list, list.contains("影院列表") && list.contains("星光影城(中关村店)"));
            app.tap("离我最近");
            app.tap("价格最低");
            // After sorting by lowest price, the Zhongguancun cinema must appear before the Guomao
            // one in the screen text.
            assertTrue(app.text(), app.text().indexOf("星光影城(中关村店)") < app.text().indexOf("国贸影城"));
            app.tap("全部区域");
            app.tap("海淀区");
            // The Haidian filter keeps the Zhongguancun cinema and drops the Guomao one.
            assertTrue(app.text(), app.text().contains("星光影城(中关村店)") && !app.text().contains("国贸影城"));
            app.tap("星光影城(中关村店)");
            // tomorrow's shows are all to come, whatever the time of day
            String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
            app.tap(tomorrow);
            String films = app.text();
            assertTrue(films, films.contains("星际远航") && films.contains("片长：136分钟") && films.contains("10:30")
                    && films.contains("19:30") && !films.contains("22:10"));
            app.tap("查看更多场次");
            assertTrue(app.text(), app.text().contains("22:10"));
            ((Gallery) app.current.findViewById(R.id.poi_detail_film_gallery)).setSelection(1);
            app.settle();
            app.tap(tomorrow);
            String second = app.text();
            assertTrue(second, second.contains("城南旧事新编") && second.contains("11:00 | 2D | 45"));
            app.tap("选座购票");
            WebView booking = (WebView) app.current.findViewById(R.id.webview);
            // The shadow reports the URL the webview last loaded, which must start with the
            // server's booking path.
            String url = shadowOf(booking).getLastLoadedUrl();
            assertTrue(url, url.startsWith(app.server.base() + "/movie/book"));
        } finally {
            app.stop();
        }
    }
}
