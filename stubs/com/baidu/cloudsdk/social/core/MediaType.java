/*
 * Stand-in for the share SDK's platforms (com.baidu.cloudsdk.social.core.MediaType); each goes by its
 * lower-case name, e.g. "sinaweibo".
 */
package com.baidu.cloudsdk.social.core;

import java.util.Locale;

public enum MediaType {
    BAIDU, SINAWEIBO, QQWEIBO, QZONE, RENREN, KAIXIN, WEIXIN, WEIXIN_TIMELINE, QQFRIEND, SMS, EMAIL;

    @Override
    public String toString() {
        return name().toLowerCase(Locale.ENGLISH);
    }

    /** The platform of a name, or null for an unknown one. */
    public static MediaType fromString(String name) {
        for (MediaType type : values()) {
            if (type.toString().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
