/*
 * Stand-in for the push SDK (com.baidu.android.pushservice), which can't be had here: no push
 * service runs and no message arrives, but a bind is answered as the service answers it, with the
 * RECEIVE broadcast (method_bind) carrying this device's push user id, which the stand-in makes once
 * and keeps.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class PushManager {

    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences prefs = context.getSharedPreferences("pushservice", Context.MODE_PRIVATE);
        String userId = prefs.getString("user_id", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("user_id", userId).commit();
        }
        answer(context, "method_bind", "{\"response_params\":{\"user_id\":\"" + userId + "\"}}");
    }

    public static void unbind(Context context) {
        answer(context, "method_unbind", "{}");
    }

    private static void answer(Context context, String method, String content) {
        Intent intent = new Intent("com.baidu.android.pushservice.action.RECEIVE");
        intent.setPackage(context.getPackageName());
        intent.putExtra("method", method);
        intent.putExtra("error_msg", 0);
        intent.putExtra("content", content.getBytes());
        context.sendBroadcast(intent);
    }
}
