/*
 * Adds the HTTP status code to a response. Status 0 marks a failure where no HTTP response
 * arrived, as AsyncLoader produces.
 */
package com.baidu.tuanlib.service.request.http;

import com.baidu.tuanlib.service.request.Response;

public interface ImageResponse extends Response {
    int getStatusCode();
}
