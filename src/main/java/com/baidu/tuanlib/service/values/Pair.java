package com.baidu.tuanlib.service.values;

import com.baidu.tuanlib.service.data.Response;

/**
 * 一个简单的不可变pair对象
 */
public class Pair implements Response {

    private Object first;

    private Object second;

    /**
     * Both references are stored as given, either may be null, and neither can be changed after
     * construction.
     */
    public Pair(Object f, Object s) {
        first = f;
        second = s;
    }

    @Override
    public final Object getFirst() {
        return first;
    }

    @Override
    public final Object getSecond() {
        return second;
    }
}
