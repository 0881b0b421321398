/*
 * Stand-in for the push SDK (com.baidu.android.pushservice), which can't be had here: no push
 * service runs, so binding never answers and no message arrives.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public final class PushManager {

    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
    }

    public static void unbind(Context context) {
    }
}
