/*
 * Stand-in for the share SDK's share settings (com.baidu.cloudsdk.social.share.SocialShareConfig):
 * its texts, and the platforms the share menu offers, in menu order.
 */
package com.baidu.cloudsdk.social.share;

import android.content.Context;

import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.oauth.SocialOAuthConfig;

import java.util.ArrayList;
import java.util.List;

public class SocialShareConfig extends SocialOAuthConfig {

    private SocialShareConfig() {
    }

    public static SocialShareConfig getInstance(Context context) {
        return new SocialShareConfig();
    }

    public List<MediaType> getSupportedMediaTypes() {
        List<MediaType> types = new ArrayList<MediaType>();
        for (MediaType type : MediaType.values()) {
            if (type != MediaType.BAIDU) {
                types.add(type);
            }
        }
        return types;
    }
}
