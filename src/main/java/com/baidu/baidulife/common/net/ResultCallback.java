/*
 * Base request callback that splits a finished API response by its tag. A non-zero code records
 * errno and passes the label to onError; anything else passes the parsed result to onSuccess.
 * Request failures also end in onError.
 */
package com.baidu.baidulife.common.net;

import com.baidu.tuanlib.service.request.ApiResponse;
import com.baidu.tuanlib.service.request.LabeledId;
import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.Tagged;

/**
 * 请求回调：errno为0的结果交给onSuccess，errno不为0或请求失败时把错误信息交给onError
 */
public abstract class ResultCallback implements Tagged {

    /**
     * Set only when a finished response carries a non-zero code; success does not reset it.
     */
    protected int errno;

    public abstract void onSuccess(Object result);

    public abstract void onError(String message);

    @Override
    public void onRequestStart(Request request) {
    }

    @Override
    public void onRequestProgress(Request request, int current, int total) {
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        // The cast is unconditional, so every finished response must be an ApiResponse.
        LabeledId tag = ((ApiResponse) response).getTag();
        // A missing tag counts as success, so both code 0 and no tag lead to onSuccess.
        if (tag != null && tag.getCode() != 0) {
            errno = tag.getCode();
            onError(tag.getLabel());
        } else {
            onSuccess(response.getResult());
        }
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        // A null response or missing tag leads to onError(null).
        LabeledId tag = response == null ? null : ((ApiResponse) response).getTag();
        onError(tag == null ? null : tag.getLabel());
    }
}
