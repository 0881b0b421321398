/*
 * Stand-in for the logging class of the Baidu common library (com.baidu.android.common.logging):
 * it writes to android.util.Log.
 */
package com.baidu.android.common.logging;

public final class Log {

    private static final String TAG = "baidu";

    private Log() {
    }

    public static void e(String message, Throwable t) {
        android.util.Log.e(TAG, message, t);
    }

    public static void w(String tag, String message) {
        android.util.Log.w(tag, message);
    }
}
