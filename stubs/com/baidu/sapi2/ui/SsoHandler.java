/*
 * Stand-in for the Weibo SDK's single sign-on handler, which the login screen uses from this
 * package. No Weibo client can be had here, so authorize() answers with an error at once.
 */
package com.baidu.sapi2.ui;

import android.app.Activity;
import android.content.Intent;

import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.e;

public class SsoHandler {

    public SsoHandler(Activity activity, e weibo) {
    }

    public void authorize(WeiboAuthListener listener) {
        listener.onWeiboException(new WeiboException("Weibo client not installed"));
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
