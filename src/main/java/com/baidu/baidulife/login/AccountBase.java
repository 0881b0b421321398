/*
 * Shared state for a logged-in user, whatever the login method; subclasses fill it through the
 * setters and decide how logout works. Whether a user counts as logged in depends only on the user
 * id.
 */
package com.baidu.baidulife.login;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.DataUtils;

public abstract class AccountBase {

    public abstract void logout();

    private String userId = null;
    private String displayName = null;
    private String passportName = null;
    private String token = null;
    private String ticket = null;
    private String avatarUrl = null;
    private Drawable avatar = null;

    public final String getUserId() {
        return userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public final boolean isLoggedIn() {
        // A null or empty user id means logged out, so a setter that stores an empty id also ends
        // the login.
        if (DataUtils.isEmptyOrNull(userId)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Picks a name in this order: displayName if it is set, the default name resource if
     * passportName is empty, and otherwise passportName. A passportName split by "#" whose first
     * part equals the prefix resource gives just the prefix; for example, with prefix P, "P#abc"
     * returns "P", while "abc" or "Q#abc" is returned whole.
     */
    public final String getDisplayName() {
        if (!TextUtils.isEmpty(displayName)) {
            return displayName;
        } else if (TextUtils.isEmpty(passportName)) {
            return App.getInstance().getString(R.string.usr_default_name);
        } else {
            String[] name = passportName.split("#");
            String bdPrefix = App.getInstance().getString(R.string.usr_baiduname_prefix);
            if ((name.length <= 1) || !bdPrefix.equals(name[0])) {
               return passportName;
            } else {
                return bdPrefix;
            }
        }
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public final void setPassportName(String passportName) {
        this.passportName = passportName;
    }
}
