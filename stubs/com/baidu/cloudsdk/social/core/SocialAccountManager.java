/*
 * Stand-in for the share SDK's bound accounts (com.baidu.cloudsdk.social.core.SocialAccountManager),
 * kept in the app's preferences ("cloudsdk_accounts"): for each bound platform name, when its
 * sign-in expires.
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
        return new h(preferences.getLong(mediaType, 0));
    }

    public void bind(String mediaType, long expiresAt) {
        preferences.edit().putLong(mediaType, expiresAt).commit();
    }

    /** Unbinds a platform; false when none was bound. */
    public boolean revoke(String mediaType) {
        boolean bound = preferences.contains(mediaType);
        preferences.edit().remove(mediaType).commit();
        return bound;
    }
}
