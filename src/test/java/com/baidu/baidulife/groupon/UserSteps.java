package com.baidu.baidulife.groupon;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.baidulife.AppRunner;
import com.baidu.baidulife.R;

import org.robolectric.shadows.ShadowActivity;

/** What a user does in the deal and shop tests, on top of AppRunner: taps where a finger would land, waits, signs in. */
public final class UserSteps {
    private UserSteps() {
    }

    /** First launch to the home deals of Beijing, the home guide tapped away. */
    public static AppRunner home() {
        AppRunner app = new AppRunner();
        app.launch();
        app.until("跳过");
        app.tap("跳过");
        app.until("北京");
        app.tap("北京");
        app.until("已售");
        app.tap("homepage_guide");
        return app;
    }

    /** Signs in as "test" on the sign-in screen, and hands its result back to the screen that asked. */
    public static void signIn(AppRunner app, Activity back) {
        Activity login = app.current;
        ((EditText) login.findViewById(R.id.username)).setText("test");
        ((EditText) login.findViewById(R.id.password)).setText("test123");
        app.tap("login");
        assertTrue(login.isFinishing());
        ShadowActivity result = shadowOf(login);
        shadowOf(back).receiveResult(login.getIntent(), result.getResultCode(), result.getResultIntent());
        app.current = back;
        app.settle();
    }

    /** A tap on the middle of the text shown: the topmost clickable view under that point takes it. */
    public static void press(AppRunner app, String text) {
        View root = app.current.getWindow().getDecorView();
        View shown = find(root, text);
        if (shown == null) {
            throw new IllegalArgumentException("nothing shows " + text + ": " + app.text());
        }
        shown.requestRectangleOnScreen(new Rect(0, 0, shown.getWidth(), shown.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        shown.getLocationInWindow(at);
        int x = at[0] + shown.getWidth() / 2;
        int y = at[1] + shown.getHeight() / 2;
        View hit = hit(root, x, y);
        if (hit instanceof AdapterView) {
            AdapterView list = (AdapterView) hit;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (contains(list.getChildAt(i), x, y)) {
                    int position = list.getPositionForView(list.getChildAt(i));
                    list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                }
            }
        } else {
            hit.performClick();
        }
        app.settle();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean contains(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return x >= at[0] && y >= at[1] && x < at[0] + view.getWidth() && y < at[1] + view.getHeight();
    }

    private static View hit(View view, int x, int y) {
        if (!view.isShown() || !contains(view, x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View hit = hit(group.getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        boolean list = view instanceof AdapterView && ((AdapterView) view).getOnItemClickListener() != null;
        return view.isClickable() || list ? view : null;
    }
}
