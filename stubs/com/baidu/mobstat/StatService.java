/*
 * Stand-in for the statistics SDK (com.baidu.mobstat), which can't be had here: it takes the calls
 * and sends nothing.
 */
package com.baidu.mobstat;

import android.content.Context;

public final class StatService {

    private StatService() {
    }

    public static void setAppChannel(String channel) {
    }

    public static void setAppChannel(Context context, String channel, boolean save) {
    }

    public static void setDebugOn(boolean on) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(Context context, String page) {
    }

    public static void onPageEnd(Context context, String page) {
    }

    public static void onEvent(Context context, String id, String label, int count) {
    }
}
