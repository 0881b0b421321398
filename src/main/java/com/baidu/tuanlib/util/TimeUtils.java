/*
 * Exposes a package-writable server time through getServerTime, where 0 means unknown.
 */
package com.baidu.tuanlib.util;

/**
 * 服务器时间(毫秒)，0表示尚未得知
 */
public final class TimeUtils {
    static long serverTime;

    public static long getServerTime() {
        return serverTime;
    }
}
