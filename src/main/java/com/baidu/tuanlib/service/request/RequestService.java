/*
 * Contract for a service that can run a request asynchronously with callbacks, cancel it, or run
 * it on the calling thread and return the response directly.
 */
package com.baidu.tuanlib.service.request;

/**
 * 异步执行请求的服务；回调在主线程上进行，abort之后不再回调
 */
public interface RequestService {
    void exec(Request request, RequestCallback callback);

    void abort(Request request, RequestCallback callback, boolean mayInterrupt);

    Response execSync(Request request);
}
