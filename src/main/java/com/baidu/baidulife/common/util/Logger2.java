/*
 * Static logging facade over LogUtil. trace, log and debug all go to the debug level, while info
 * and error go to their own levels.
 */
package com.baidu.baidulife.common.util;

import com.baidu.tuanlib.util.LogUtil;

/**
 * 应用的日志，交给LogUtil按级别输出
 */
public final class Logger2 {
    private Logger2() {
    }

    public static void trace(String tag, String msg) {
        LogUtil.debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        LogUtil.debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        LogUtil.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        LogUtil.info(tag, msg);
    }

    public static void error(String tag, String msg) {
        LogUtil.error(tag, msg);
    }
}
