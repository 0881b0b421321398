/*
 * Reply of the alilogin request, with the user fields held in data.
 */
package com.baidu.baidulife.login;

import com.baidu.baidulife.common.model.BaseResponse;

/**
 * 定义的服务器Response
 **/
public class LoginResponse2 extends BaseResponse {
    /**
     * Null when the server sends no user, and the callback treats that as a failure.
     */
    public UserInfo data;
}
