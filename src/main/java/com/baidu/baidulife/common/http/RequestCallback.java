/*
 * ResultCallback variant whose onError does nothing by default and that routes transport failures
 * to onFailure, with the request typed as RequestSpec.
 */
package com.baidu.baidulife.common.http;

import com.baidu.baidulife.common.net.ResultCallback;
import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.Response;

/**
 * 请求回调：errno为0的结果交给onSuccess，errno不为0时把errmsg交给onError，请求失败时调用onFailure
 */
public abstract class RequestCallback extends ResultCallback {

    @Override
    public void onError(String message) {
    }

    public abstract void onFailure(RequestSpec request, Response response);

    @Override
    public void onRequestFailed(Request request, Response response) {
        // The cast requires every failed request to be a RequestSpec; any other Request type
        // throws ClassCastException.
        onFailure((RequestSpec) request, response);
    }
}
