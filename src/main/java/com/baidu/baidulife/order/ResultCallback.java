/*
 * Receives a request's parsed result, or an errno and message, possibly 0 and null, on failure.
 */
package com.baidu.baidulife.order;

interface ResultCallback {

    void onSuccess(Object result);

    void onError(int errno, String errMsg);
}
