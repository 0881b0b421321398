/*
 * Static access to the debug flag and to the mapi cache lifetime.
 */
package com.baidu.tuanlib.items;

public final class AppConfig {
    /**
     * mapi缓存的有效时间(毫秒)，用于DISABLED和PERSISTENT以外的请求
     */
    private static final long MAPI_CACHE_LIFETIME = 5 * 60 * 1000L;

    private AppConfig() {
    }

    public static boolean isDebug() {
        return DebugConfig.isDebug();
    }

    public static long getMapiConfig() {
        // Fixed at 300000 milliseconds, five minutes.
        return MAPI_CACHE_LIFETIME;
    }
}
