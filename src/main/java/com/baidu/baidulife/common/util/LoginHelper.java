/*
 * Static helpers that check login state and start the shared login flow through the AccountManager
 * singleton.
 */
package com.baidu.baidulife.common.util;

import android.text.TextUtils;

import com.baidu.baidulife.base.BaseFragment;
import com.baidu.baidulife.login.AccountManager;
import com.baidu.sapiupdate.LoginShareDlgDismissListener;

/**
 * 页面发起登录：交给帐号管理的共享登录，结果回调listener
 */
public final class LoginHelper {
    private LoginHelper() {
    }

    public static boolean isLoggedIn() {
        // A null or empty user id counts as logged out.
        return !TextUtils.isEmpty(AccountManager.getInstance().getUserId());
    }

    public static void login(BaseFragment fragment, LoginShareDlgDismissListener listener) {
        AccountManager.getInstance().loginWithShare(fragment, listener);
    }
}
