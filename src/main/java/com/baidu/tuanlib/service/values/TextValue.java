/*
 * Wraps one string as a Request; getText and toString both return it unchanged, including null.
 */
package com.baidu.tuanlib.service.values;

import com.baidu.tuanlib.service.request.Request;

/**
 * 仅由一段文本构成的请求，toString 直接返回该文本
 */
public class TextValue implements Request {

    private String text;

    public TextValue(String text) {
        this.text = text;
    }

    public final String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
