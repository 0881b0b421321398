package com.baidu.baidulife.home;

import com.baidu.baidulife.AppRunner;

public class HomeTabTest {
    public static AppRunner home() {
        AppRunner app = new AppRunner();
        app.launch();
        app.tap("跳过");
        app.tap("北京");
        app.tap("homepage_guide");
        return app;
    }
}
