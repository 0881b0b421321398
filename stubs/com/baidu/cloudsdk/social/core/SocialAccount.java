/*
 * Stand-in for the share SDK's bound platform account (com.baidu.cloudsdk.social.core.SocialAccount).
 */
package com.baidu.cloudsdk.social.core;

public class SocialAccount {

    private final long expiresAt;

    public SocialAccount(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expiresAt;
    }
}
