/*
 * Drives a first launch from start to finish through AppRunner. The guide is skipped and 北京 is
 * chosen in the city list. The test then checks the home's deals, accepts the no-picture prompt,
 * and sends one request through the app's "mapi" service. The runner is stopped in the finally
 * block, so a failed assertion still ends the run.
 */
package com.baidu.baidulife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.net.MapiService;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class FirstLaunchTest {
    @Test
    public void firstLaunchGoesThroughGuideAndCityChooserToTheHomeDeals() throws Exception {
        AppRunner app = new AppRunner();
        try {
            app.launch();
            // The screens list holds each screen in the order it was reached, so the splash has
            // already handed over to the guide by the time launch returns.
            assertEquals("[SplashActivity, GuideActivity]", app.screens.toString());
            app.tap("跳过");
            assertTrue(app.text(), app.text().contains("上海"));
            app.tap("北京");
            assertEquals("[SplashActivity, GuideActivity, ChooseCityActivity, RootActivity]", app.screens.toString());
            // Choosing 北京 stores its city id in the app components, and 131 is the id expected for
            // it here.
            assertEquals("131", App.getAppComponents().getCityId());
            String home = app.text();
            assertTrue(home, home.contains("北京") && home.contains("蜀香火锅") && home.contains("已售"));
            // on the phone's mobile network the no-picture prompt opens with the home
            assertTrue(home, home.contains("省流量提示"));
            // Accepting the prompt switches no-picture mode on, which the app components then
            // report.
            app.tap("开启无图模式");
            assertTrue(App.getAppComponents().isNoPictureMode());

            // the config names a test host, whose pre-resolved address is used: reached with no proxy and no DNS
            System.clearProperty("http.proxyHost");
            MapiService mapi = (MapiService) App.getInstance().getService("mapi");
            assertTrue(mapi.execSync(RequestBuilder.buildGet("http://dns.example/remotedns?pid=1", Priority.DISABLED, null))
                    .isSuccess());
        } finally {
            app.stop();
        }
    }
}
