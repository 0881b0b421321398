/*
 * Stand-in for the share SDK's app registration (com.baidu.cloudsdk.social.oauth.SocialConfig). The
 * stand-in share service knows the app by its package name; the platforms that would need the app's
 * own registration with their maker (WEIXIN, WEIXIN_TIMELINE, QQFRIEND) have no client id.
 */
package com.baidu.cloudsdk.social.oauth;

import android.content.Context;

import com.baidu.cloudsdk.social.core.MediaType;

public class SocialConfig {

    private final Context context;

    protected SocialConfig(Context context) {
        this.context = context;
    }

    public static SocialConfig getInstance(Context context) {
        return new SocialConfig(context);
    }

    public String getClientId(MediaType type) {
        switch (type) {
        case WEIXIN:
        case WEIXIN_TIMELINE:
        case QQFRIEND:
            return null;
        default:
            return context.getPackageName();
        }
    }

    public String getClientName(MediaType type) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
