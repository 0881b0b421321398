/*
 * Stand-in for the share SDK's bound accounts (com.baidu.cloudsdk.social.core.SocialAccountManager),
 * kept in the app's preferences ("cloudsdk_accounts"): for each platform name, the token the
 * sign-in page gave and when it expires.
 */
package com.baidu.cloudsdk.social.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.cloudsdk.social.a.h;

public class SocialAccountManager {

    private final SharedPreferences preferences;

    protected SocialAccountManager(Context context) {
        preferences = context.getSharedPreferences("cloudsdk_accounts", Context.MODE_PRIVATE);
    }

    public static SocialAccountManager getInstance(Context context) {
        return new SocialAccountManager(context);
    }

    /** The account bound for a platform, or null. */
    public SocialAccount getAccount(String mediaType) {
        if (!preferences.contains(mediaType)) {
            return null;
        }
        return new h(preferences.getLong(mediaType + ".expires", 0));
    }

    public void bind(String mediaType, String token, long expiresAt) {
        preferences.edit().putString(mediaType, token).putLong(mediaType + ".expires", expiresAt).commit();
    }

    /** Unbinds a platform; false when none was bound. */
    public boolean revoke(String mediaType) {
        boolean bound = preferences.contains(mediaType);
        preferences.edit().remove(mediaType).remove(mediaType + ".expires").commit();
        return bound;
    }
}
