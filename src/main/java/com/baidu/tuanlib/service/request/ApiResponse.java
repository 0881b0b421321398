/*
 * Extends ImageResponse so callers can also read a tag, a success flag and raw body bytes.
 */
package com.baidu.tuanlib.service.request;

import com.baidu.tuanlib.service.request.http.ImageResponse;

/**
 * 带有LabeledId、成功标志和原始数据的响应
 */
public interface ApiResponse extends ImageResponse {

    LabeledId getTag();

    /**
     * Overrides a supertype method and keeps its Object return type.
     */
    @Override
    Object getResult();

    boolean isSuccess();

    byte[] getData();
}
