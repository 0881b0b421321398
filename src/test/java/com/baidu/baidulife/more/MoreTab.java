package com.baidu.baidulife.more;

import com.baidu.baidulife.AppRunner;
import com.baidu.baidulife.R;

/** Brings a first launch to the "More" tab: Beijing, the home guide tapped away, the tab touched (it takes touches). */
public final class MoreTab {
    private MoreTab() {
    }

    public static void open(AppRunner app) {
        app.launch();
        app.tap("跳过");
        app.tap("北京");
        app.tap("homepage_guide");
        app.touch(app.current.findViewById(R.id.rb_toolbar_more));
    }
}
