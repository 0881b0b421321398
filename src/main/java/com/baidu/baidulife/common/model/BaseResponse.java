package com.baidu.baidulife.common.model;

import com.baidu.baidulife.common.KeepAttr;

/**
 * The base response for parsing http json results.
 * 
 */
public class BaseResponse implements KeepAttr {

    /** 用户未登录 */
    public static final int LOG_OUT = 0;

    /** 用户已登录 */
    public static final int LOG_IN = 1;

    /** 请求因用户未登录失败 */
    public static final int ERROR_LOG_OUT = 1006;

    /** 网络连接出错 无返回信息 */
    public static final int ERROR_NET_NO_RESPONSE = Integer.MIN_VALUE;

    /** 本地的一些建议 */
    public static final int ERROR_LOCAL_SUGEST_LOGIN = -1;

    /**
     * @Fields errno : The error id.
     */
    public int errno;

    /**
     * @Fields errmsg : The error message.
     */
    public String errmsg;
}
