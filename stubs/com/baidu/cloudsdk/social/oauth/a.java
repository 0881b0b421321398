/*
 * Stand-in for the share SDK's app registration under the short names the app uses
 * (com.baidu.cloudsdk.social.oauth.a): a(platform) is getClientId.
 */
package com.baidu.cloudsdk.social.oauth;

import android.content.Context;

import com.baidu.cloudsdk.social.a.c;
import com.baidu.cloudsdk.social.core.MediaType;

public class a extends SocialConfig {

    private a(Context context) {
        super(context);
    }

    public static a a(Context context) {
        return new a(context);
    }

    public String a(c type) {
        return getClientId(MediaType.valueOf(type.name()));
    }
}
