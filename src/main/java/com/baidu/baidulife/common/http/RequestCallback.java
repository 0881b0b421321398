package com.baidu.baidulife.common.http;

import com.baidu.tuanlib.service.request.ApiResponse;
import com.baidu.tuanlib.service.request.LabeledId;
import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.Tagged;

/**
 * 请求回调：errno为0的结果交给onSuccess，errno不为0时把errmsg交给onError，请求失败时调用onFailure
 */
public abstract class RequestCallback implements Tagged {

    public abstract void onSuccess(Object result);

    public void onError(String message) {
    }

    public abstract void onFailure(RequestSpec request, Response response);

    @Override
    public void onRequestStart(Request request) {
    }

    @Override
    public void onRequestProgress(Request request, int current, int total) {
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        LabeledId tag = ((ApiResponse) response).getTag();
        if (tag != null && tag.getCode() != 0) {
            onError(tag.getLabel());
        } else {
            onSuccess(response.getResult());
        }
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        onFailure((RequestSpec) request, response);
    }
}
