/*
 * Response model for the device-registration post, with an islogin flag of 1 or 0.
 */
package com.baidu.baidulife.push;

import com.baidu.baidulife.common.model.BaseResponse;

/**
 * 设备登录接口
 * 
 */
public class RegisterDeviceRequest extends BaseResponse {

    public static final int TYPE_LONGIN_IN = 1;
    public static final int TYPE_LONGIN_OUT = 0;

    // 登录类型 0：为退出 1：为登录
    public int islogin;
}
