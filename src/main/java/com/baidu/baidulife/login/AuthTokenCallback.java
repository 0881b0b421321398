/*
 * Completes a shared login once the account SDK returns a token. It stores a UserAccount built
 * from the captured uid, names and token, then writes the same values into the ShareLoginAccount.
 */
package com.baidu.baidulife.login;

import com.baidu.baidulife.App;
import com.baidu.baidulife.common.UserAccount;
import com.baidu.sapi2.ITokenCallback;

final class AuthTokenCallback implements ITokenCallback {
    /**
     * The uid and names are captured when the dialog is confirmed, before the token arrives.
     */
    private final String displayName;
    private final String uid;
    private final String username;
    /* synthetic */ final ShareLoginAccount outerAccount;

    AuthTokenCallback(ShareLoginAccount outerAccount, String uid, String username, String displayName) {
        this.outerAccount = outerAccount;
        this.uid = uid;
        this.username = username;
        this.displayName = displayName;
    }

    @Override
    public final void onResult(String resultCode) {
        App.getAppComponents().setUserAccount(new UserAccount(this.uid, resultCode, this.username, this.displayName));
        ShareLoginAccount shareLoginAccount = this.outerAccount;
        String bduid = this.uid;
        shareLoginAccount.setAvatarUrl(bduid);
        shareLoginAccount = this.outerAccount;
        // The token result is stored as the user id, which is what makes this account count as
        // logged in.
        shareLoginAccount.setUserId(resultCode);
        shareLoginAccount = this.outerAccount;
        shareLoginAccount.setDisplayName(this.username);
        shareLoginAccount = this.outerAccount;
        shareLoginAccount.setPassportName(this.displayName);
    }
}
