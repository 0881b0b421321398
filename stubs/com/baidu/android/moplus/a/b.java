/*
 * Stand-in for the push SDK's helper service starter (com.baidu.android.moplus.a.b), which can't be
 * had here: it starts nothing.
 */
package com.baidu.android.moplus.a;

import android.content.Context;

public final class b {

    private b() {
    }

    public static void e(Context context) {
    }
}
