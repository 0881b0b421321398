/*
 * Adds a Priority and an expected response class to ImageRequest.
 */
package com.baidu.tuanlib.service.request;

import com.baidu.tuanlib.service.request.http.ImageRequest;

/**
 * 附带缓存级别和结果类型的请求
 */
public interface RequestSpec extends ImageRequest {
    Priority getPriority();

    Class getResponseType();
}
