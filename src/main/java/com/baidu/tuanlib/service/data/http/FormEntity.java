/*
 * Encodes the name-value pairs once, in the constructor, and serves the resulting bytes as an
 * in-memory stream.
 */
package com.baidu.tuanlib.service.data.http;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * application/x-www-form-urlencoded 编码的表单，作为请求的输入流
 */
public class FormEntity extends ByteArrayInputStream {

    public FormEntity(List<NameValuePair> parameters, String encoding) {
        super(encode(parameters, encoding));
    }

    /**
     * Example in UTF-8: the pairs (q, "a b") and (k, null) give q=a+b&k=, because a null value
     * still writes the name and '='. An unknown encoding becomes an IllegalArgumentException.
     */
    private static byte[] encode(List<NameValuePair> parameters, String encoding) {
        StringBuilder sb = new StringBuilder();
        try {
            for (NameValuePair pair : parameters) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(pair.getName(), encoding)).append('=');
                if (pair.getValue() != null) {
                    sb.append(URLEncoder.encode(pair.getValue(), encoding));
                }
            }
            return sb.toString().getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
