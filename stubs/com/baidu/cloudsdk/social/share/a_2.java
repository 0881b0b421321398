/*
 * Stand-in for the share SDK's share service under the short names the app uses
 * (com.baidu.cloudsdk.social.share.a_2): a(content, platforms, listener) shares at once,
 * a(anchor, content, style, listener) opens the share menu.
 */
package com.baidu.cloudsdk.social.share;

import android.content.Context;
import android.view.View;

import com.baidu.cloudsdk.ResultListener;
import com.baidu.cloudsdk.social.share.ui.ShareDialogManager;

public class a_2 extends HomeFragment {

    private a_2(Context context, String clientId) {
        super(context, clientId);
    }

    public static a_2 a(Context context, String clientId) {
        return new a_2(context, clientId);
    }

    public void a(ShareContent content, String[] mediaTypes, ResultListener listener) {
        share(content, mediaTypes, listener);
    }

    public void a(View anchor, ShareContent content, b style, ResultListener listener) {
        ShareDialogManager.getInstance(this).show(anchor, content, style, listener);
    }
}
