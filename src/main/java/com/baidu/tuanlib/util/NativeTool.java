/*
 * loaded is true only when the native library loads and a() returns true. Any Throwable leaves it
 * false and logs a warning.
 */
package com.baidu.tuanlib.util;

public class NativeTool {
    public static final boolean loaded;
    static {
        boolean ok = false;
        try {
            System.loadLibrary("nt");
            ok = a();
        } catch (Throwable e) {
            LogUtil.warn("failed to load native tool");
        }
        loaded = ok;
    }
    private native static boolean a();
    public native static String ne(final byte[] s);
}
