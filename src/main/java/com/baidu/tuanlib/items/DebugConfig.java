/*
 * Reads FLAG_DEBUGGABLE from the running application's info, and returns false before the
 * application instance is set.
 */
package com.baidu.tuanlib.items;

import android.content.pm.ApplicationInfo;

import com.baidu.tuanlib.app.BDApplication;

/**
 * 可调试的安装包(android:debuggable)即为调试版
 */
public final class DebugConfig {
    private DebugConfig() {
    }

    public static boolean isDebug() {
        BDApplication app = BDApplication.instance();
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
