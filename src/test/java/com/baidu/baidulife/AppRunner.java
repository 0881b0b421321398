package com.baidu.baidulife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.baidulife.splash.SplashActivity;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import stub.promo.PromoServer;

/**
 * Runs the app as Android would, with the host's part only: the stand-in server on 127.0.0.1 and the app pointed at
 * it by its settings (the server's URL, and the http proxy for the hosts the code names), the launcher activity, then each activity the app itself starts; taps and typing as a user.
 */
public final class AppRunner {
    public final PromoServer server;
    public Activity current;
    public final List<String> screens = new ArrayList<String>();

    public AppRunner() {
        server = PromoServer.start();
        System.setProperty("baidulife.server", server.base());
        System.setProperty("baidulife.location", "39.915,116.404,131,北京");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", server.base().substring(server.base().lastIndexOf(':') + 1));
    }

    public void stop() {
        server.stop();
        System.clearProperty("baidulife.server");
        System.clearProperty("baidulife.location");
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    public void launch() {
        show(Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().visible().get());
        settle();
    }

    private void show(Activity activity) {
        current = activity;
        screens.add(activity.getClass().getSimpleName());
    }

    /** One 16 ms frame of time, running what falls due (a bounded number of tasks, as animations repost). */
    private static void frame() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 100 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
    }

    /** Lets time pass until the app has started no activity for a while (some 6 s of the app's time). */
    public void settle() {
        for (int quiet = 0; quiet < 400; quiet++) {
            frame();
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                try {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class);
                    show(Robolectric.buildActivity(type, next).setup().visible().get());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                quiet = 0;
            }
        }
    }

    private View root() {
        return current.getWindow().getDecorView();
    }

    private static void collect(View view, List<View> out) {
        if (!view.isShown()) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private List<View> views() {
        List<View> out = new ArrayList<View>();
        collect(root(), out);
        return out;
    }

    /** The texts shown on the current screen, in layout order. */
    public String text() {
        StringBuilder sb = new StringBuilder();
        for (View view : views()) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                sb.append(sb.length() == 0 ? "" : " | ").append(((TextView) view).getText());
            }
        }
        return sb.toString();
    }

    /** Taps the view with this id name, else the one showing this text. */
    public void tap(String target) {
        int id = current.getResources().getIdentifier(target, "id", current.getPackageName());
        View found = id == 0 ? null : current.findViewById(id);
        if (found == null || !found.isShown()) {
            found = shown(target);
        }
        if (found == null) {
            throw new IllegalArgumentException("nothing shows " + target + " on " + current.getClass().getSimpleName());
        }
        for (View view = found; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView list = (AdapterView) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                break;
            }
            if (view.isClickable()) {
                view.performClick();
                break;
            }
        }
        settle();
    }

    /** The shown view with this text, else null. */
    private View shown(String text) {
        for (View view : views()) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                return view;
            }
        }
        return null;
    }

    /** A finger's tap on the middle of the view, dispatched to its window as a touch (tab bars read touches). */
    public void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Touches the view showing this text. */
    public void touch(String text) {
        touch(shown(text));
    }

    /** Lets more time pass until the screen shows this text (some loads take real time, which settle() may outrun). */
    public void until(String text) {
        for (int i = 0; i < 10 && !text().contains(text); i++) {
            settle();
        }
    }

    /** Types into the focused text field, else the first one shown. */
    public void type(String text) {
        View focused = current.getCurrentFocus();
        EditText field = focused instanceof EditText ? (EditText) focused : null;
        for (View view : views()) {
            if (field == null && view instanceof EditText) {
                field = (EditText) view;
            }
        }
        if (field == null) {
            throw new IllegalArgumentException("no text field on " + current.getClass().getSimpleName());
        }
        field.setText(text);
        settle();
    }

    public void png(String path) throws Exception {
        View view = root();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
