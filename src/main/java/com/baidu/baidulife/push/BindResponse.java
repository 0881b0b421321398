/*
 * Holds the push service's bind reply, which PushReciever parses from JSON with Gson.
 */
package com.baidu.baidulife.push;

import com.baidu.baidulife.common.KeepAttr;

/**
 * Push绑定后服务器返回的型号类
 * 
 */
public class BindResponse implements KeepAttr {
    public String request_id;
    public PushResponseParams response_params;
}
