/*
 * Holds two objects set once at construction, with no setters, and exposes the first one as the
 * Response result.
 */
package com.baidu.tuanlib.service.values;

import com.baidu.tuanlib.service.request.Response;

/**
 * 一个简单的不可变pair对象
 */
public class Pair implements Response {

    private Object first;

    private Object second;

    public Pair(Object f, Object s) {
        first = f;
        second = s;
    }

    public final Object getFirst() {
        return first;
    }

    public final Object getSecond() {
        return second;
    }

    /**
     * 作为响应时，first即结果
     */
    @Override
    public final Object getResult() {
        return first;
    }
}
