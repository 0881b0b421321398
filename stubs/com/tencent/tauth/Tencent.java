/*
 * Stand-in for the QQ SDK (com.tencent.tauth.Tencent). No QQ client can be had here: there is never
 * a session (a() is false), and login() answers with an error at once, after which the login
 * screen falls back to its web page.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }

    public void c() {
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ client not installed"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
