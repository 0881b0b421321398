/*
 * Outcome callbacks that AlipayLoginCallback uses after the alilogin request.
 */
package com.baidu.baidulife.login;

public interface LoginListener {
    void onSuccess();
    void onFailure();
}
