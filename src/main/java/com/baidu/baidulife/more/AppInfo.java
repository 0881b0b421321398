/*
 * A single promoted app as parsed from the list reply: its id, title, description, link and logo.
 */
package com.baidu.baidulife.more;

import com.baidu.baidulife.common.KeepAttr;

final class AppInfo implements KeepAttr {

    public String app_id;
    public String app_title;
    public String app_desc;
    public String app_url;
    public String app_logo;

}
