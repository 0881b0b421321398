/*
 * HTTP request description: a URL, a method name and an optional body stream.
 */
package com.baidu.tuanlib.service.request.http;

import java.io.InputStream;

import com.baidu.tuanlib.service.request.Request;

public interface ImageRequest extends Request {
    String getUrl();

    String getMethod();

    InputStream getInput();
}
