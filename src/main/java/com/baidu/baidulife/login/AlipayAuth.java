/*
 * Reads the result of an Alipay authorization from an Intent's extras; only the user id and auth
 * code decide whether it is usable.
 */
package com.baidu.baidulife.login;

import android.content.Intent;

public final class AlipayAuth {
    public String userId;
    public String authCode;

    public String appId;
    public String version;
    public String clientVersion;

    public AlipayAuth(Intent intent) {
        // A null intent leaves every field null, so isValid returns false.
        if (intent != null) {
            userId = intent.getStringExtra("alipay_user_id");
            authCode = intent.getStringExtra("auth_code");

            appId = intent.getStringExtra("app_id");
            version = intent.getStringExtra("version");
            clientVersion = intent.getStringExtra("alipay_client_version");
        }
    }

    public boolean isValid() {
        return isNonEmpty(userId)
                && isNonEmpty(authCode);
    }

    private static boolean isNonEmpty(String s) {
        return s != null && s.length() != 0;
    }
}
