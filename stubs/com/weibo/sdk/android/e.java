/*
 * Stand-in for the Weibo SDK's app registration (com.weibo.sdk.android.e): it only holds what the
 * SSO handler is given.
 */
package com.weibo.sdk.android;

public class e {

    private e() {
    }

    public static e a(String appKey, String redirectUrl) {
        return new e();
    }
}
