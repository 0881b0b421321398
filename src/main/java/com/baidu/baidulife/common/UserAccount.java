/*
 * Mutable holder for the signed-in user's id, session, login name and display name, as saved and
 * loaded by AppPreferences.
 */
package com.baidu.baidulife.common;

/**
 * 登录的用户，session即bduss
 */
public final class UserAccount {
    public String userId;
    public String session;
    public String userName;
    public String displayName;

    public UserAccount(String userId, String session, String userName, String displayName) {
        this.userId = userId;
        this.session = session;
        this.userName = userName;
        this.displayName = displayName;
    }

    /**
     * Returns userName unchanged.
     */
    public String getLoginName() {
        return userName;
    }
}
