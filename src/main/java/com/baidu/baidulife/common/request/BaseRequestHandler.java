/*
 * Request callback base that forwards any non-null result to onResult, first passing a non-zero
 * server message to onMessage. A missing result goes to onError instead. Start, progress and
 * failure callbacks do nothing.
 */
package com.baidu.baidulife.common.request;

import com.baidu.tuanlib.service.request.ApiResponse;
import com.baidu.tuanlib.service.request.LabeledId;
import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.Tagged;

/**
 * 请求回调的基类：成功时把解析出的数据交给onResult，服务端的errmsg交给onMessage，没有数据时调用onError
 */
public abstract class BaseRequestHandler implements Tagged {

    public abstract void onResult(Object content);

    public void onMessage(String message) {
    }

    public void onError(String message) {
    }

    @Override
    public void onRequestStart(Request request) {
    }

    @Override
    public void onRequestProgress(Request request, int current, int total) {
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        // A null response is treated like a response without a result.
        Object content = response == null ? null : response.getResult();
        if (content == null) {
            // String.valueOf gives "null" for a null response, otherwise the response's toString.
            onError(String.valueOf(response));
            return;
        }
        LabeledId tag = response instanceof ApiResponse ? ((ApiResponse) response).getTag() : null;
        // onMessage is only a notice. onResult still receives the content when the code is
        // non-zero.
        if (tag != null && tag.getCode() != 0 && tag.getLabel() != null) {
            onMessage(tag.getLabel());
        }
        onResult(content);
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
    }
}
