/*
 * Stand-in for the share SDK's display helper (com.baidu.cloudsdk.display.DisplayUtils). A drawable
 * name the app has no resource for gives a transparent drawable.
 */
package com.baidu.cloudsdk.display;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dip2px(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Drawable getDrawable(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? new ColorDrawable(Color.TRANSPARENT) : context.getResources().getDrawable(id);
    }
}
