/*
 * Alipay login: it posts the Alipay user id and auth code to the server and lets
 * AlipayLoginCallback copy the returned user into this account and tell the saved listener.
 * halfAccount is written by that callback.
 */
package com.baidu.baidulife.login;

import com.baidu.baidulife.activity.RootActivity;
import com.baidu.baidulife.common.model.BaseResponse;
import com.baidu.baidulife.common.net.UrlBuilder;
import com.baidu.tuanlib.app.BDApplication;
import com.baidu.tuanlib.service.request.Listener;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

import java.util.HashMap;
import java.util.Map;

public final class AlipayAccount extends AccountBase {
    /**
     * Set on each login call and read by AlipayLoginCallback when the response arrives; a newer
     * call replaces it.
     */
    LoginListener listener;
    boolean halfAccount;

    private static Listener getMapiService() {
        return (Listener) BDApplication.instance().getService("mapi");
    }

    public final void loginWithAlipay(AlipayAuth auth, LoginListener loginListener) {
        // With a null auth or listener, no request is sent and no listener is called.
        if (auth == null || loginListener == null) {
            return;
        }
        listener = loginListener;
        Map<String,String> map = new HashMap<String,String>();
        String url = UrlBuilder.build("/promov1/account/alilogin", null);
        map.put("aliid", auth.userId);
        map.put("code", auth.authCode);
        RequestSpec spec = RequestBuilder.buildPost(url, LoginResponse2.class, map);
        getMapiService().exec(spec, new AlipayLoginCallback(this));
    }

    @Override
    public final void logout() {
        RootActivity.logout();
    }

    public final boolean isHalfAccount() {
        return halfAccount;
    }

    /**
     * Sends a POST with no parameters, and the reply goes to NormalizeCallback.
     */
    public final void fetchNormalizedAccount() {
        Map<String, String> map = null;
        String url = UrlBuilder.build("/promov1/account/normalize", map);
        RequestSpec spec = RequestBuilder.buildPost(url, BaseResponse.class);
        getMapiService().exec(spec, new NormalizeCallback(this));
    }
}
