/*
 * Stand-in for the share SDK's bound account under the short name the app uses
 * (com.baidu.cloudsdk.social.a.h): a() is isExpired().
 */
package com.baidu.cloudsdk.social.a;

import com.baidu.cloudsdk.social.core.SocialAccount;

public class h extends SocialAccount {

    public h(long expiresAt) {
        super(expiresAt);
    }

    public boolean a() {
        return isExpired();
    }
}
