/*
 * Checks the two switches on the more tab. Turning one off disables pushes in App's components,
 * and turning the other on enables the picture-free mode. NATIVE graphics mode is set so that
 * drawing a view yields real pixels, which lets the test tell the push switch's on state from its
 * off state by colour.
 */
package com.baidu.baidulife.more;

import static com.baidu.baidulife.home.HomeTabTest.home;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.baidu.baidulife.App;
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
public class MoreSwitchesTest {
    /** The switches show, their colour telling on from off; they turn pushes off and the picture-free mode on. */
    @Test
    public void theSwitchesTurnPushesOffAndThePictureFreeModeOn() throws Exception {
        AppRunner app = home();
        try {
            app.tap("更多");
            assertTrue(app.text(), app.text().contains("接收消息推送 | 2G/3G网络下不显示图片"));
            assertTrue(App.getAppComponents().isPushEnabled());
            View push = app.current.findViewById(R.id.receive_message);
            // Sampled before the tap, the on state must draw something other than the white
            // background at the view's middle.
            int on = middle(push);
            assertNotEquals(Color.WHITE, on);
            app.tap("receive_message");
            assertFalse(App.getAppComponents().isPushEnabled());
            // The same view, redrawn after the tap, must give a different middle colour from the
            // one sampled while on.
            assertNotEquals(on, middle(push));
            assertFalse(App.getAppComponents().isNoPictureMode());
            app.tap("switch_loadimage");
            assertTrue(App.getAppComponents().isNoPictureMode());
        } finally {
            app.stop();
        }
    }

    /** The colour the view draws at its middle, over the white of its row. */
    private static int middle(View view) {
        // The bitmap matches the view's laid-out size; a width or height of zero would make
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Filling with white first makes transparent parts of the view read as the row's white.
        bitmap.eraseColor(Color.WHITE);
        view.draw(new Canvas(bitmap));
        // The integer centre is used; for example a 120×40 view is sampled at (60, 20).
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }
}
