/*
 * A lazily created singleton that holds exactly one AccountBase at a time, chosen by type: 0 is
 * shared login and 1 is Alipay. Each login entry point first switches to its type, which logs out
 * a different account that is still logged in and replaces it with a new instance; then it casts
 * current to call the type-specific login.
 */
package com.baidu.baidulife.login;

import com.baidu.baidulife.base.BaseFragment;
import com.baidu.sapiupdate.LoginShareDlgDismissListener;

import java.util.Map;

public class AccountManager {

    /**
     * It is volatile, so the double-checked lock in getInstance never hands out a partly built
     * instance.
     */
    private static volatile AccountManager instance;
    private int type = -1;
    private AccountBase current;


    private AccountManager() {
        current = createAccount(0);
        type = 0;
    }

    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }

        return instance;
    }

    // 0: 百度帐号共享登录, 1: 支付宝登录
    private static AccountBase createAccount(int type) {
        AccountBase account = null;
        switch (type) {
            case 0:
                account = new ShareLoginAccount();
                break;
            case 1:
                account = new AlipayAccount();
                break;
        }

        return account;
    }

    public final synchronized void switchType(int newType) {
        // Switching to the type that is already active keeps the current account and its login.
        if (newType != type) {
            if (current != null && current.isLoggedIn()) {
                current.logout();
            }
            current = createAccount(newType);
            type = newType;
        }
    }

    public final void loginWithShare(BaseFragment fragment, final LoginShareDlgDismissListener listener) {
        // After switchType(0), current is a ShareLoginAccount, so the cast holds.
        switchType(0);
        ((ShareLoginAccount) current).loginWithShare(fragment, listener);
    }

    public final void loginWithAlipay(AlipayAuth authResult, LoginListener loginListener) {
        switchType(1);
        ((AlipayAccount) current).loginWithAlipay(authResult, loginListener);
    }

    /**
     * Marks requests as coming from an Alipay user only while type 1 is active; a null map is
     * ignored.
     */
    public final void addUserTypeParam(Map params) {
        if (type == 1) {
            if (params != null) {
                params.put("fuser", "aliuser");
            }
        }
    }

    public final int getType() {
        return type;
    }

    public final AccountBase getCurrentAccount() {
        return current;
    }

    public final String getUserId() {
        return current != null ? current.getUserId() : null;
    }

    public final String getDisplayName() {
        return current != null ? current.getDisplayName() : null;
    }

    /**
     * Logs out the current account, then returns to type 0; if Alipay was active, a new share
     * account replaces it.
     */
    public final void logout() {
        if (current != null) {
            current.logout();
        }
        switchType(0);
    }
}
