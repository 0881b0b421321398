/*
 * Stand-in for the share SDK's sign-in page for a platform (com.baidu.cloudsdk.social.oauth.SocialOAuthActivity).
 * The platforms can't be had here, so the page binds the platform named by the extra "media_type" at
 * once, for 30 days, then tells the listener registered with a() and closes.
 */
package com.baidu.cloudsdk.social.oauth;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.cloudsdk.ShareListener;
import com.baidu.cloudsdk.b_2;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.core.SocialAccountManager;

public class SocialOAuthActivity extends Activity {

    private static final long LIFETIME = 30L * 24 * 60 * 60 * 1000;
    private static ShareListener pending;

    public static void a(ShareListener listener) {
        pending = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareListener listener = pending;
        pending = null;
        String mediaType = getIntent().getStringExtra("media_type");
        if (MediaType.fromString(mediaType) == null) {
            if (listener != null) {
                listener.a(new b_2("unknown media type " + mediaType));
            }
        } else {
            SocialAccountManager.getInstance(this).bind(mediaType, System.currentTimeMillis() + LIFETIME);
            if (listener != null) {
                listener.a();
            }
        }
        finish();
    }
}
