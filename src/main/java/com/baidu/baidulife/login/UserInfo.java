/*
 * User fields in the alilogin reply; a nonzero ishalf marks a half account.
 */
package com.baidu.baidulife.login;

import com.baidu.baidulife.common.KeepAttr;

public final class UserInfo implements KeepAttr{
    public String bduid;
    public String passport_uname;
    public String display_name;
    public String bduss;
    public long ishalf;
}
