package com.baidu.baidulife.home;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.baidulife.AppRunner;

import org.robolectric.RuntimeEnvironment;

public class HomeTabTest {
    /** The shown view with this text under root. */
    public static View find(View root, String text) {
        if (root.isShown() && root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root.isShown() && root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void touchInPopup(AppRunner app, String text) {
        app.touch(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text));
    }

    public static AppRunner home() {
        AppRunner app = new AppRunner();
        app.launch();
        app.tap("跳过");
        app.tap("北京");
        app.tap("homepage_guide");
        return app;
    }
}
