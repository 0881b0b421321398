/*
 * Forwards debug and info messages to android.util.Log only while GameConstants.debugEnabled is
 * true, and that flag starts as false.
 */
package com.baidu.baidulife.game.util;

import android.util.Log;

/**
 * 游戏专用日志类。
 */
public final class GameLog {

    public static void logDebug(String tag, String msg) {
        if (GameConstants.debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (GameConstants.debugEnabled) {
            Log.i(tag, msg);
        }
    }
}
