/*
 * Stand-in for the account SDK's logger (com.baidu.sapi2.log.Logger): it writes to android.util.Log.
 */
package com.baidu.sapi2.log;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void w(Throwable t) {
        Log.w("sapi", t);
    }
}
