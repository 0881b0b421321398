/*
 * Holds the mutable state of one scheduled request: the request and its callback, set at
 * construction, plus retry count, timing base, read body, cache and image responses, url, cache
 * key and return code, kept as public fields for other code in the package to fill in.
 */
package com.baidu.tuanlib.service.request.net;

import com.baidu.tuanlib.service.request.RequestCallback;
import com.baidu.tuanlib.service.request.store.CacheResponse;
import com.baidu.tuanlib.service.request.http.ImageResponse;
import com.baidu.tuanlib.service.request.RequestSpec;

/**
 * 请求的状态
 */
final class RequestState {

    /**
     * 请求
     */
    public RequestSpec request;
    /**
     * 回调
     */
    public RequestCallback scheduler;
    /**
     * 重试次数
     */
    public int retryCount;

    /**
     * 请求时间基础
     */
    public long timestamp;

    /**
     * 读取到的数据
     */
    public byte[] body;

    /**
     * 回调监听
     */
    public CacheResponse listener;
    /**
     * 是否已结束
     */
    public boolean finished;
    /**
     * 图片响应
     */
    public ImageResponse response;
    /**
     * 请求的url
     */
    public String url;
    /**
     * 缓存的键：加上公共参数后的url
     */
    public String key;
    /**
     * 请求的返回码
     */
    public int code;

    /**
     * Only the request and callback are set here; the other fields start at 0, false or null.
     */
    public RequestState(RequestSpec request, RequestCallback scheduler) {
        this.request = request;
        this.scheduler = scheduler;
    }
}
