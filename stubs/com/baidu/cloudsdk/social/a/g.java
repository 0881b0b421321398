/*
 * Stand-in for the share SDK's bound accounts under the short names the app uses
 * (com.baidu.cloudsdk.social.a.g): a(name) is getAccount, b(name) unbinds.
 */
package com.baidu.cloudsdk.social.a;

import android.content.Context;

import com.baidu.cloudsdk.social.core.SocialAccountManager;

public class g extends SocialAccountManager {

    private g(Context context) {
        super(context);
    }

    public static g a(Context context) {
        return new g(context);
    }

    public h a(String mediaType) {
        return (h) getAccount(mediaType);
    }

    public boolean b(String mediaType) {
        return revoke(mediaType);
    }
}
