/*
 * Immutable ImageRequest built from a URL, a method and an optional body stream; toString prints
 * the method followed by the URL.
 */
package com.baidu.tuanlib.service.request.http.impl;

import java.io.InputStream;

import com.baidu.tuanlib.service.request.http.ImageRequest;

public class BaseRequest implements ImageRequest {
    private final String url;
    private final String method;
    private final InputStream input;

    public BaseRequest(String url, String method, InputStream input) {
        this.url = url;
        this.method = method;
        this.input = input;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final String getMethod() {
        return method;
    }

    @Override
    public final InputStream getInput() {
        return input;
    }

    @Override
    public String toString() {
        return method + " " + url;
    }
}
