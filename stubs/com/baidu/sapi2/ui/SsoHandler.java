/*
 * Stand-in for the Weibo SDK's single sign-on handler, which the login screen uses from this
 * package. The Weibo client on the phone is signed in as one Weibo user (WEIBO_UID): authorize()
 * hands its uid and a new access token to the listener at once, as the client does when the user
 * agrees.
 */
package com.baidu.sapi2.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.e;

import java.util.UUID;

public class SsoHandler {

    private static final String WEIBO_UID = "1900000001";

    public SsoHandler(Activity activity, e weibo) {
    }

    public void authorize(WeiboAuthListener listener) {
        Bundle values = new Bundle();
        values.putString("uid", WEIBO_UID);
        values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
        listener.onComplete(values);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
