/*
 * Checks that a splash ad fetched on one launch is shown full-screen on the next. The first launch
 * waits until App's components know a splash image file, and the second launch runs with
 * SplashWatcher registered to catch its SplashActivity. The test waits for the ad view to show,
 * then maps the drawable's bounds through the view's image matrix and compares them with the view
 * size. It saves a screenshot and finally expects the city chooser, whether the splash ended on
 * its own or by a tap.
 */
package com.baidu.baidulife.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.RectF;
import android.os.Bundle;
import android.widget.ImageView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.AppRunner;
import com.baidu.baidulife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h533dp-hdpi")
public class SplashAdTest {
    @Test
    public void theAdFetchedOnOneLaunchIsShownOnTheNext() throws Exception {
        AppRunner app = new AppRunner();
        try {
            app.launch();
            // Settles at most five times until the fetched file name appears; the assert below
            // then needs a name starting with "splash_".
            for (int i = 0; i < 5 && App.getAppComponents().getSplashImageFile() == null; i++) {
                app.settle();
            }
            assertTrue(App.getAppComponents().getSplashImageFile().startsWith("splash_"));
            // Registered only after the first launch, so the watcher keeps the splash activity of
            // the second launch.
            SplashWatcher watcher = new SplashWatcher();
            RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(watcher);
            app.launch();
            ImageView ad = (ImageView) watcher.splash.findViewById(R.id.splash_view);
            // Stops when the ad is shown, when the app has already left the splash, or after five
            // settles.
            for (int i = 0; i < 5 && app.current == watcher.splash && !ad.isShown(); i++) {
                app.settle();
            }
            // the server's 480x800 picture fills the phone's 480x800 screen, not cropped to a strip and stretched
            RectF shown = new RectF(0, 0, ad.getDrawable().getIntrinsicWidth(), ad.getDrawable().getIntrinsicHeight());
            // mapRect turns the drawable's intrinsic rectangle into the one drawn on screen. A
            // 480x800 image scaled to a 480x800 view must come out 480x800, within 1 px on each
            // side.
            ad.getImageMatrix().mapRect(shown);
            assertEquals(ad.getWidth(), shown.width(), 1);
            assertEquals(ad.getHeight(), shown.height(), 1);
            app.png("target/splash-ad.png");
            // Tap only if the splash is still current, since it leaves on its own after the ad's
            // time and a tap on a later screen would hit another view.
            if (app.current == watcher.splash) {
                app.tap("splash_view");
            }
            assertEquals("ChooseCityActivity", app.current.getClass().getSimpleName());
        } finally {
            app.stop();
        }
    }

    /** Keeps the splash screen of the next launch, which the app leaves on its own after the ad's time. */
    static final class SplashWatcher implements Application.ActivityLifecycleCallbacks {
        /**
         * Set on each SplashActivity creation, so it holds the latest one, and null until one is
         * created.
         */
        Activity splash;

        public void onActivityCreated(Activity activity, Bundle state) {
            if (activity instanceof SplashActivity) {
                splash = activity;
            }
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }
}
