/*
 * Stand-in for the account SDK's phone-wide account (com.baidu.sapi2.BDAccountManager): the account
 * last signed in through SapiHelper, while the account table (stub.promo.Users) still knows its
 * session. Kept in memory, as the table's sessions are.
 */
package com.baidu.sapi2;

import android.app.Activity;
import android.content.Context;

import com.baidu.sapi2.model.LoginResponse;

import stub.promo.Users;

public final class BDAccountManager {

    private static final BDAccountManager instance = new BDAccountManager();

    private volatile LoginResponse account;

    private BDAccountManager() {
    }

    public static BDAccountManager getInstance() {
        return instance;
    }

    public void initial(Context context, SapiConfig config) {
    }

    void signedIn(LoginResponse response) {
        account = response;
    }

    public boolean isLogin() {
        LoginResponse current = account;
        return current != null && Users.nameOf(current.mBduss) != null;
    }

    public String getUserData(String key) {
        LoginResponse current = account;
        if (current == null) {
            return null;
        }
        if ("uid".equals(key)) {
            return current.mUid;
        } else if ("username".equals(key)) {
            return current.mUsername;
        } else if ("displayname".equals(key)) {
            return current.mDisplayname;
        } else if ("ptoken".equals(key)) {
            return current.mPtoken;
        } else if ("stoken".equals(key)) {
            return current.mStoken;
        } else if ("email".equals(key)) {
            return current.mEmail;
        }
        return null;
    }

    /** Answers the account's session at once, or null when none is signed in. */
    public void getAuthTokenAsync(ITokenCallback callback, Activity activity) {
        callback.onResult(isLogin() ? account.mBduss : null);
    }
}
