/*
 * Handles the reply to the alilogin request for one AlipayAccount. Failure, a null result, a
 * result of the wrong type or missing data all end in onFailure; otherwise it fills the account,
 * clears the session and then calls onSuccess. Each listener call is skipped when no listener is
 * set.
 */
package com.baidu.baidulife.login;

import com.baidu.baidulife.activity.RootActivity;
import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.Tagged;

final class AlipayLoginCallback implements Tagged {
    /* synthetic */ final AlipayAccount owner;

    AlipayLoginCallback(AlipayAccount owner) {
        this.owner = owner;
    }

    @Override
    public final void onRequestFailed(Request request, Response response) {
        if (this.owner.listener != null) {
            this.owner.listener.onFailure();
        }
    }

    @Override
    public final void onRequestFinish(Request request, Response response) {
        com.baidu.tuanlib.service.request.Response result = (com.baidu.tuanlib.service.request.Response)response;
        // A finished request can still carry no result, and that counts as a failure.
        if (result == null || result.getResult() == null) {
            if (owner.listener != null) {
                owner.listener.onFailure();
            }
            return;
        }
        
        try {
            LoginResponse2 loginResponse = (LoginResponse2) result.getResult();
            // data is null when the reply has no user, and the account is then left unchanged.
            if (loginResponse.data == null) {
                if (owner.listener != null) {
                    owner.listener.onFailure();
                }
                return;
            }
            AlipayAccount alipayAccount = owner;
            String value = loginResponse.data.bduid;
            alipayAccount.setAvatarUrl(value);
            alipayAccount = owner;
            value = loginResponse.data.bduss;
            // bduss becomes the user id, so a non-empty value makes isLoggedIn true from here on.
            alipayAccount.setUserId(value);
            alipayAccount = owner;
            value = loginResponse.data.passport_uname;
            alipayAccount.setDisplayName(value);
            alipayAccount = owner;
            value = loginResponse.data.display_name;
            alipayAccount.setPassportName(value);
            alipayAccount = owner;
            // Any nonzero ishalf marks a half account; for example, 1 gives true and 0 gives
            // false.
            alipayAccount.halfAccount = loginResponse.data.ishalf != 0;        

            // The session is cleared before onSuccess, so a listener that loads data runs with the
            // new login.
            RootActivity.clearSession();
            if (owner.listener != null) {
                owner.listener.onSuccess();
            }
        }
        catch( java.lang.ClassCastException e)
        {
            if( owner.listener != null)
            {
                owner.listener.onFailure();
            }
            
            return ;
        }
    }

    @Override
    public final void onRequestProgress(Request request, int i, int j) {
    }

    @Override
    public final void onRequestStart(Request request) {
    }
}
