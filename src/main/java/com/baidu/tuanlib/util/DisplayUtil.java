/*
 * Gives the longer side of the screen in pixels, taken from the display metrics, as the largest
 * image size.
 */
package com.baidu.tuanlib.util;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayUtil {

    /** 显示一张图片的最大边长：屏幕的长边 */
    public static int getMaxImageSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }
}
