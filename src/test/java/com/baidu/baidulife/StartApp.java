/*
 * Runs the app as a command: it launches, then performs each step of the "start" property in
 * order. After each step it prints the screen reached, any intent that left the app and any new
 * toast. Steps are split on ';'. A "png:" step writes a picture without printing, and a blank step
 * only prints again. After the last step the screen goes to target/screen.png and the runner is
 * stopped.
 */
package com.baidu.baidulife;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (see the README): runs the app from its launcher, then the taps and typing given in the
 * property "start" ("tap:NAME_OR_TEXT;type:TEXT;back;scan:TEXT;png:NAME;..."), printing each screen reached and its text,
 * and writes a PNG of the last one to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, qualifiers = "w360dp-h1280dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void run() throws Exception {
        AppRunner app = new AppRunner();
        app.launch();
        print(app);
        // With the property unset, split gives one empty step, so the launch screen is printed a
        // second time. "tap:x;;back" likewise prints once more between its two steps.
        for (String step : System.getProperty("start", "").split(";")) {
            if (step.startsWith("tap:")) {
                app.tap(step.substring(4));
            } else if (step.startsWith("type:")) {
                app.type(step.substring(5));
            } else if (step.startsWith("scan:")) {
                app.scan(step.substring(5));
            } else if (step.trim().equals("back")) {
                app.back();
            } else if (step.startsWith("png:")) {
                app.png("target/" + step.substring(4) + ".png");
                // The continue skips printing, so a snapshot step adds nothing to the output.
                continue;
            } else if (!step.trim().isEmpty()) {
                throw new IllegalArgumentException("unknown step " + step);
            }
            print(app);
        }
        app.png("target/screen.png");
        System.out.println("PNG: target/screen.png");
        app.stop();
    }

    /**
     * Counts the toasts already reported. It is static, so it carries across calls in the run. If
     * two toasts appear between prints, only the latest one's text is printed.
     */
    private static int toasts;

    private static void print(AppRunner app) {
        // An intent for another app is printed once and then cleared, so the next print does not
        // repeat it.
        if (app.outside != null) {
            System.out.println("Screen: outside the app, " + app.outside.getAction() + " "
                    + app.outside.getDataString());
            app.outside = null;
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println("Screen: " + app.current.getClass().getSimpleName() + " (after " + app.screens + ")");
        System.out.println("Text: " + app.text());
    }
}
