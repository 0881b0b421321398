/*
 * Copies the JVM http proxy system properties into Apache HttpClient parameters, so connections
 * made with these params go through that proxy.
 */
package com.baidu.common.net;

import android.content.Context;
import android.text.TextUtils;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.params.HttpParams;

/**
 * http工具
 */
final class HttpUtils {
    private HttpUtils() {
    }

    /**
     * 系统设置了http代理时，让连接经过该代理
     */
    static void fillProxy(Context context, HttpParams params) {
        String host = System.getProperty("http.proxyHost");
        if (!TextUtils.isEmpty(host)) {
            // A host without a port property uses port 80; a port that is not numeric throws
            // NumberFormatException.
            int port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
            ConnRouteParams.setDefaultProxy(params, new HttpHost(host, port));
        }
    }
}
