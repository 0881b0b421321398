/*
 * Adapts the request library's Tagged callbacks to a ResultCallback and an optional
 * LoadingListener. A finished request hands its result object to onSuccess, and a failed one
 * parses the error body as JSON into BaseResponse to pass errno and errmsg to onError. A missing
 * or unparsable body becomes onError(0, null). With a callback set the loading listener is hidden
 * after either path; with no callback nothing happens at all, including the hide.
 */
package com.baidu.baidulife.order;

import com.baidu.baidulife.common.net.IntegerTypeAdapter;
import com.baidu.baidulife.common.model.BaseResponse;
import com.baidu.tuanlib.service.request.ApiResponse;
import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.Tagged;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

/**
 * 网络请求结果的返回listener
 */
final class JsonResponseListener implements Tagged {

    ResultCallback callback;

    LoadingListener finishListener;

    JsonResponseListener(ResultCallback callback, LoadingListener finishListener) {
        super();
        this.callback = callback;
        this.finishListener = finishListener;
    }

    @Override
    public void onRequestFailed(Request request, com.baidu.tuanlib.service.request.Response response) {
        // The failure is cast to ApiResponse to reach its raw body.
        ApiResponse httpResponse = (ApiResponse) response;
        if (callback != null) {
            if (httpResponse == null || httpResponse.getData() == null) {
                callback.onError(0, null);
            } else {
                // A new Gson per failure registers IntegerTypeAdapter for both int and Integer so
                // errno is read through it.
                GsonBuilder builder = new GsonBuilder();
                IntegerTypeAdapter adapter = new IntegerTypeAdapter();
                builder.registerTypeAdapter(int.class, adapter);
                builder.registerTypeAdapter(Integer.class, adapter);
                Gson gson = builder.create();
                BaseResponse result;
                try {
                    // A parse failure is treated the same as a missing body.
                    result = gson.fromJson(new String(httpResponse.getData()),
                            BaseResponse.class);
                } catch (JsonParseException e) {
                    result = null;
                }
                if (result == null) {
                    callback.onError(0, null);
                } else {
                    callback.onError(result.errno, result.errmsg);
                }
            }
            // Loading is hidden only after the callback has run.
            if (finishListener != null) {
                finishListener.hideLoading();
            }
        }
    }

    @Override
    public void onRequestFinish(Request request, com.baidu.tuanlib.service.request.Response response) {
        Response httpResponse = (Response) response;
        if (callback != null) {
            if (httpResponse == null || httpResponse.getResult() == null) {
                callback.onError(0, null);
            } else {
                // Callbacks cast the result to their expected type, so a wrong type throws here
                // and is turned into onError(0, null).
                try {
                    callback.onSuccess(httpResponse.getResult());
                } catch (ClassCastException e) {
                    callback.onError(0, null);
                }
            }
            if (finishListener != null) {
                finishListener.hideLoading();
            }
        }
    }

    /**
     * Start and progress are ignored, so this listener never shows the loading dialog itself.
     */
    @Override
    public void onRequestProgress(Request request, int progress, int total) {
    }

    @Override
    public void onRequestStart(Request request) {
    }

}
