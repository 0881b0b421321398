package com.baidu.baidulife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.android.app.IAlixPay;
import com.baidu.baidulife.splash.SplashActivity;
import com.baidu.hao123.global.barcode.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import stub.promo.PromoServer;

/**
 * Runs the app as Android would, with the host's part only: the stand-in server on 127.0.0.1 and the app pointed at
 * it by its settings (the server's URL, and the http proxy for the hosts the code names), the launcher activity, then
 * each activity the app itself starts, on a stack (the one covered is paused, stopped and hidden; the one below a
 * finished one comes back and gets its result); a user's taps, typing and back key.
 */
public final class AppRunner {
    public final PromoServer server;
    public Activity current;
    public final List<String> screens = new ArrayList<String>();
    /** The last intent the app started that no activity of its own takes (a dial, a web or market link). */
    public Intent outside;
    private final List<ActivityController<? extends Activity>> stack =
            new ArrayList<ActivityController<? extends Activity>>();
    /** For each activity on the stack, the start that made it, with the caller's request code. */
    private final List<IntentForResult> requests = new ArrayList<IntentForResult>();
    private final Map<String, Service> services = new HashMap<String, Service>();
    private int startId;
    private final List<SurfaceView> surfaces = new ArrayList<SurfaceView>();
    private Bitmap display;

    public AppRunner() {
        server = PromoServer.start();
        System.setProperty("baidulife.server", server.base());
        if (System.getProperty("baidulife.location") == null) {
            System.setProperty("baidulife.location", "39.915,116.404,131,北京");
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", server.base().substring(server.base().lastIndexOf(':') + 1));
        // the hardware of a phone of the app's era: a Wi-Fi adapter beside the mobile network, an accelerometer,
        // a player for the app's sounds, and the billing app, whose service is the billing stand-in
        Application context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        if ("none".equals(System.getProperty("network"))) {
            shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                            ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED));
        }
        shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        for (Field raw : R.raw.class.getFields()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName()
                    + "/" + ReflectionHelpers.getStaticField(R.raw.class, raw.getName())), new MediaInfo());
        }
        PackageInfo billing = new PackageInfo();
        billing.packageName = "com.alipay.android.app";
        shadowOf(context.getPackageManager()).installPackage(billing);
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(new Intent(IAlixPay.class.getName()),
                new ComponentName(billing.packageName, IAlixPay.Stub.class.getName()), new IAlixPay.Stub());
    }

    public void stop() {
        server.stop();
        System.clearProperty("baidulife.server");
        System.clearProperty("baidulife.location");
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    public void launch() {
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class), null);
        settle();
    }

    /** Starts the activity the intent names on top of the stack, or hands it to a singleTask/singleTop one. */
    private void start(Intent intent, IntentForResult request) {
        ActivityInfo info;
        Class<? extends Activity> type;
        try {
            info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            boolean top = i == stack.size() - 1;
            if (stack.get(i).get().getClass() == type && (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                    || top && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP)) {
                for (boolean resumed = true; stack.size() > i + 1; resumed = false) {
                    ActivityController<? extends Activity> above = stack.remove(stack.size() - 1);
                    requests.remove(requests.size() - 1);
                    above.get().finish();
                    if (resumed) {
                        above.pause().stop();
                    }
                    above.destroy();
                }
                ActivityController<? extends Activity> found = stack.get(i);
                if (top) {
                    found.pause().newIntent(intent).resume();
                } else {
                    found.restart().newIntent(intent).resume();
                    found.get().getWindow().getDecorView().setVisibility(View.VISIBLE);
                }
                show(found);
                return;
            }
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent);
        stack.add(next);
        requests.add(request);
        next.setup().visible();
        if (below != null) {
            below.stop();
            below.get().getWindow().getDecorView().setVisibility(View.INVISIBLE);
        }
        show(next);
    }

    /** Removes a finished activity; when it was on top, the one below comes back, with the result it asked for. */
    private void pop(int i) {
        ActivityController<? extends Activity> done = stack.remove(i);
        IntentForResult request = requests.remove(i);
        if (i == stack.size()) {
            done.pause();
        }
        if (i == stack.size() && i > 0) {
            ActivityController<? extends Activity> below = stack.get(i - 1);
            below.restart();
            if (request != null && request.requestCode >= 0) {
                shadowOf(below.get()).receiveResult(request.intent, shadowOf(done.get()).getResultCode(),
                        shadowOf(done.get()).getResultIntent());
            }
            below.resume();
            below.get().getWindow().getDecorView().setVisibility(View.VISIBLE);
            show(below);
        }
        if (i == stack.size()) {
            done.stop();
        }
        done.destroy();
    }

    private void show(ActivityController<? extends Activity> controller) {
        current = controller.get();
        screens.add(current.getClass().getSimpleName());
    }

    /**
     * One 16 ms frame of time: what falls due runs (a bounded number of tasks, as animations repost), then the
     * windows that changed are drawn, as the display does (with real graphics only, GraphicsMode NATIVE).
     */
    private void frame() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 100 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        boolean drawn = ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE;
        for (View window : current == null || !drawn ? new ArrayList<View>() : windows()) {
            if (window.isDirty() && window.getWidth() > 0 && window.getHeight() > 0) {
                if (display == null || display.getWidth() < window.getWidth()
                        || display.getHeight() < window.getHeight()) {
                    display = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
                }
                window.draw(new Canvas(display));
            }
        }
    }

    /**
     * Lets time pass until the app has started or finished no activity for a while (some 6 s of the app's time),
     * doing the system's part between frames; it never waits for the main looper to go idle.
     */
    public void settle() {
        for (int quiet = 0; quiet < 400; quiet++) {
            frame();
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            if (system()) {
                quiet = 0;
            }
        }
    }

    /**
     * The system's part: the services and activities started since the last frame, the finished activities, and the
     * surfaces of the SurfaceViews shown (made when laid out, destroyed when no longer shown).
     */
    private boolean system() {
        boolean changed = false;
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent intent = app.getNextStartedService(); intent != null && intent.getComponent() != null;
                intent = app.getNextStartedService()) {
            String name = intent.getComponent().getClassName();
            try {
                if (!services.containsKey(name)) {
                    services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent)
                            .create().get());
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            services.get(name).onStartCommand(intent, 0, ++startId);
        }
        List<IntentForResult> started = new ArrayList<IntentForResult>();
        for (IntentForResult next = app.getNextStartedActivityForResult(); next != null;
                next = app.getNextStartedActivityForResult()) {
            app.getNextStartedActivity();
            started.add(0, next);
        }
        for (IntentForResult next : started) {
            Intent intent = next.intent;
            if (intent.getComponent() == null) {
                ActivityInfo own = resolve(intent);
                if (own == null) {
                    outside = intent;
                    continue;
                }
                intent = new Intent(intent).setClassName(own.packageName, own.name);
            }
            start(intent, next);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                pop(i);
                changed = true;
            }
        }
        List<SurfaceView> shown = new ArrayList<SurfaceView>();
        for (View view : current == null ? new ArrayList<View>() : views(windows())) {
            if (view instanceof SurfaceView && view.getWidth() > 0 && view.getHeight() > 0) {
                shown.add((SurfaceView) view);
            }
        }
        for (SurfaceView view : surfaces) {
            List<SurfaceHolder.Callback> callbacks =
                    new ArrayList<SurfaceHolder.Callback>(surface(view).getCallbacks());
            if (!shown.contains(view)) {
                for (SurfaceHolder.Callback callback : callbacks) {
                    callback.surfaceDestroyed(surface(view));
                }
                surface(view).bitmap = null;
            }
        }
        for (SurfaceView view : shown) {
            List<SurfaceHolder.Callback> callbacks =
                    new ArrayList<SurfaceHolder.Callback>(surface(view).getCallbacks());
            if (surface(view).bitmap == null) {
                surface(view).bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                // its window now shows the surface through the hole the view leaves when drawn
                ReflectionHelpers.setField(view, "mDrawFinished", true);
                for (SurfaceHolder.Callback callback : callbacks) {
                    callback.surfaceCreated(surface(view));
                    callback.surfaceChanged(surface(view), PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
                }
            }
        }
        surfaces.clear();
        surfaces.addAll(shown);
        return changed;
    }

    private static HostSurfaceView.Surface surface(SurfaceView view) {
        return (HostSurfaceView.Surface) view.getHolder();
    }

    /**
     * Holds a QR code of this text in front of the camera, inside the viewfinder the scanner shows, until the
     * scanner has read it (or some 40 frames of preview have passed).
     */
    public void scan(String text) throws Exception {
        CameraManager camera = ReflectionHelpers.getField(current, "cameraManager");
        Camera device = ReflectionHelpers.getField(camera, "camera");
        Camera.Size size = device.getParameters().getPreviewSize();
        Rect box = camera.getFramingRectInPreview();
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, box.width(), box.height());
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 0x80);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                boolean dark = box.contains(x, y) && code.get(x - box.left, y - box.top);
                frame[y * size.width + x] = (byte) (dark ? 0x10 : 0xF0);
            }
        }
        Activity scanner = current;
        for (int i = 0; i < 40 && current == scanner && !scanner.isFinishing(); i++) {
            shadowOf(device).invokePreviewCallback(frame);
            for (int j = 0; j < 10; j++) {
                frame();
                Thread.sleep(5);
            }
        }
        settle();
    }

    /** The app's own activity that takes an implicit intent, else null. */
    private static ActivityInfo resolve(Intent intent) {
        android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0);
        return info == null || !RuntimeEnvironment.getApplication().getPackageName()
                .equals(info.activityInfo.packageName) ? null : info.activityInfo;
    }

    /**
     * The windows shown over the current activity's, bottom first: its own, then its dialogs (those it opened before
     * its own window was added too) and popups.
     */
    private List<View> windows() {
        List<View> out = new ArrayList<View>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root == current.getWindow().getDecorView()) {
                List<View> early = new ArrayList<View>();
                for (View window : out) {
                    if (owner(window.getContext()) == current) {
                        early.add(window);
                    }
                }
                out.clear();
                if (root.isShown()) {
                    out.add(root);
                }
                out.addAll(early);
            } else if (root.isShown()) {
                out.add(root);
            }
        }
        return out;
    }

    /** The activity a window's context wraps, else null. */
    private static Activity owner(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The windows that take taps: the topmost modal one (a dialog takes every tap while it is up) and those over it. */
    private List<View> reachable() {
        List<View> windows = windows();
        int i = windows.size() - 1;
        while (i > 0 && (((WindowManager.LayoutParams) windows.get(i).getLayoutParams()).flags
                & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL))
                != 0) {
            i--;
        }
        return windows.subList(i, windows.size());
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

    /** The views shown in these windows, the topmost window's first. */
    private static List<View> views(List<View> windows) {
        List<View> out = new ArrayList<View>();
        for (int i = windows.size() - 1; i >= 0; i--) {
            collect(windows.get(i), out);
        }
        return out;
    }

    /** The texts shown on the current screen, in layout order, window by window from the bottom. */
    public String text() {
        StringBuilder sb = new StringBuilder();
        for (View window : windows()) {
            List<View> views = new ArrayList<View>();
            collect(window, views);
            for (View view : views) {
                if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                    sb.append(sb.length() == 0 ? "" : " | ").append(((TextView) view).getText());
                }
            }
        }
        return sb.toString();
    }

    /**
     * The shown view with this id name, else the one showing this text; in the topmost window that has one, the one
     * that takes taps before one that does not (as a user tells a button from a title), then the one most in sight.
     */
    private View find(String target) {
        int id = current.getResources().getIdentifier(target, "id", current.getPackageName());
        View found = null;
        for (int pass = 0; pass < 2 && found == null; pass++) {
            for (View view : views(reachable())) {
                boolean match = pass == 0 ? id != 0 && view.getId() == id
                        : view instanceof TextView && target.contentEquals(((TextView) view).getText());
                if (match && (found == null || view.getRootView() == found.getRootView()
                        && (takesTaps(view) != takesTaps(found) ? takesTaps(view) : sight(view).width()
                                * sight(view).height() > sight(found).width() * sight(found).height()))) {
                    found = view;
                }
            }
        }
        if (found == null) {
            throw new IllegalArgumentException("nothing shows " + target + " on "
                    + current.getClass().getSimpleName() + ": " + text());
        }
        return found;
    }

    /** The part of the view in sight, in its window's coordinates (empty when none). */
    private static Rect sight(View view) {
        Rect rect = new Rect();
        return view.getGlobalVisibleRect(rect) ? rect : new Rect();
    }

    /** Whether a tap on the view does something: it or a view holding it is clickable, or is a list's row. */
    private static boolean takesTaps(View view) {
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.isClickable() || at.getParent() instanceof AdapterView) {
                return true;
            }
        }
        return false;
    }

    /** A finger's tap on the view with this id name, else on the one showing this text. */
    public void tap(String target) {
        touch(find(target));
    }

    /** A finger's tap on the middle of the view's part in sight, brought on screen first, as touches to its window. */
    public void touch(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        frame();
        if (sight(view).isEmpty()) {
            throw new IllegalArgumentException("nothing of " + view + " is in sight on "
                    + current.getClass().getSimpleName());
        }
        float x = sight(view).exactCenterX();
        float y = sight(view).exactCenterY();
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        if (view.getRootView() == current.getWindow().getDecorView() && view.getRootView().findFocus() != null) {
            shadowOf(current).setCurrentFocus(view.getRootView().findFocus());
        }
        settle();
    }

    /** Taps the view showing this text. */
    public void touch(String text) {
        tap(text);
    }

    /** The back key, down and up, to the topmost window that takes keys. */
    public void back() {
        List<View> windows = windows();
        View window = windows.get(windows.size() - 1);
        for (int i = windows.size() - 1; i > 0 && (((WindowManager.LayoutParams) window.getLayoutParams()).flags
                & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0; i--) {
            window = windows.get(i - 1);
        }
        long t = SystemClock.uptimeMillis();
        window.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        window.dispatchKeyEvent(new KeyEvent(t, t + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        settle();
    }

    /** Lets more time pass until the screen shows this text (some loads take real time, which settle() may outrun). */
    public void until(String text) {
        for (int i = 0; i < 10 && !text().contains(text); i++) {
            settle();
        }
    }

    /** Types into the focused text field, else the first one shown, giving it the focus first as a tap would. */
    public void type(String text) {
        View focused = windows().get(windows().size() - 1).findFocus();
        EditText field = focused instanceof EditText ? (EditText) focused : null;
        for (View view : views(reachable())) {
            if (field == null && view instanceof EditText) {
                field = (EditText) view;
            }
        }
        if (field == null) {
            throw new IllegalArgumentException("no text field on " + current.getClass().getSimpleName());
        }
        field.requestFocus();
        shadowOf(current).setCurrentFocus(field);
        field.setText(text);
        field.setSelection(field.getText().length());
        settle();
    }

    /** Writes the screen (the surfaces, then the current activity's window with its dialogs and popups) to this PNG. */
    public void png(String path) throws Exception {
        View screen = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int[] at = new int[2];
        for (SurfaceView view : surfaces) {
            view.getLocationOnScreen(at);
            canvas.drawBitmap(surface(view).bitmap, at[0], at[1], null);
        }
        for (View window : windows()) {
            Bitmap layer = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(layer));
            window.getLocationOnScreen(at);
            canvas.drawBitmap(layer, at[0], at[1], null);
        }
        FileOutputStream out = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
