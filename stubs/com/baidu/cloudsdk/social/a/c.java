/*
 * Stand-in for the share SDK's platforms under the short name the app uses
 * (com.baidu.cloudsdk.social.a.c); each goes by the name of its MediaType.
 */
package com.baidu.cloudsdk.social.a;

import com.baidu.cloudsdk.social.core.MediaType;

public enum c {
    BAIDU, SINAWEIBO, QQWEIBO, QZONE, WEIXIN_TIMELINE;

    @Override
    public String toString() {
        return MediaType.valueOf(name()).toString();
    }
}
