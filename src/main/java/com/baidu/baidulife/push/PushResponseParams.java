/*
 * Holds the parameters inside a bind reply; PushReciever stores user_id as the push user id.
 */
package com.baidu.baidulife.push;

import com.baidu.baidulife.common.KeepAttr;

/**
 * Push绑定返回型号类
 * 
 */
public final class PushResponseParams implements KeepAttr {
    public String appid;
    public String channel_id;
    public String user_id;
}
