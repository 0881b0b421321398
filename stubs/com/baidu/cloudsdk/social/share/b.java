/*
 * Stand-in for the share SDK's menu style under the short name the app uses
 * (com.baidu.cloudsdk.social.share.b).
 */
package com.baidu.cloudsdk.social.share;

public final class b extends ShareStyle {

    public static final b DEFAULT = new b();

    private b() {
    }
}
