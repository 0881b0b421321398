package com.baidu.baidulife.scratch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.AppRunner;
import com.baidu.baidulife.groupon.UserSteps;
import com.baidu.baidulife.view.MixtureButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, qualifiers = "w360dp-h1280dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Scratch2Test {
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
    static View find(View v, String t) {
        if (v instanceof TextView && t.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { View f = find(((ViewGroup) v).getChildAt(i), t); if (f != null) return f; }
        return null;
    }
    static View findType(View v, Class<?> c) {
        if (c.isInstance(v) && v.isShown()) return v;
        if (v instanceof ViewGroup) for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) { View f = findType(((ViewGroup) v).getChildAt(i), c); if (f != null) return f; }
        return null;
    }
    @Test
    public void run() throws Exception {
        AppRunner app = UserSteps.home();
        try {
            UserSteps.press(app, "蜀香火锅100元代金券，全场通用");
            app.until("立即抢购");
            System.out.println("DETAIL " + app.text());
            app.png("target/h1.png");
            View root = app.current.getWindow().getDecorView();
            java.util.List<View> shares = new java.util.ArrayList<View>();
            collect(root, shares);
            System.out.println("MIX " + shares.size());
            shares.get(shares.size() - 1).performClick();
            app.settle();
            PopupWindow pw = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            System.out.println("POPUP " + (pw == null ? null : texts(pw.getContentView())));
            find(pw.getContentView(), "新浪微博").performClick();
            app.settle();
            Dialog d = ShadowDialog.getLatestDialog();
            System.out.println("DIALOG " + texts(d.getWindow().getDecorView()));
            d.getWindow().getDecorView().setLayerType(View.LAYER_TYPE_NONE, null);
            android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(d.getWindow().getDecorView().getWidth(), d.getWindow().getDecorView().getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            d.getWindow().getDecorView().draw(new android.graphics.Canvas(bm));
            bm.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream("target/h2.png"));
            find(d.getWindow().getDecorView(), "分享").performClick();
            app.settle();
            System.out.println("AFTER " + app.current + " :: " + app.text() + " dialog " + d.isShowing());
            System.out.println("TOAST1 " + ShadowToast.getTextOfLatestToast() + " screens " + app.screens);
            app.current.onBackPressed(); app.settle();
            System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " current " + app.current);
        } finally {
            app.stop();
        }
    }
    static void collect(View v, java.util.List<View> out) {
        if (v instanceof MixtureButton && v.isShown()) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
