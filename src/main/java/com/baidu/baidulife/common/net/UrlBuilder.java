/*
 * Static helper that prefixes a path with the promo base URL and appends URL-encoded query
 * parameters.
 */
package com.baidu.baidulife.common.net;

import com.baidu.baidulife.common.AppConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 由接口路径和查询参数拼出promo服务器上的完整地址
 */
public final class UrlBuilder {
    private UrlBuilder() {
    }

    /**
     * path以"/"开头；params为null或空时不加查询串，值为null的参数略去
     */
    public static String build(String path, Map params) {
        StringBuilder sb = new StringBuilder(AppConfig.getInstance().getPromoUrl()).append(path);
        if (params != null && !params.isEmpty()) {
            // A path that already has a query gets '&' instead of '?'; for example, "/a?x=1" with
            // {y=2} gives "/a?x=1&y=2".
            char separator = path.contains("?") ? '&' : '?';
            try {
                for (Object key : params.keySet()) {
                    Object value = params.get(key);
                    if (value != null) {
                        sb.append(separator).append(URLEncoder.encode(String.valueOf(key), "UTF-8")).append('=')
                                .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
                        // The separator switches to '&' only after a parameter is written, so a
                        // skipped null value does not use up the '?'.
                        separator = '&';
                    }
                }
            } catch (UnsupportedEncodingException e) {
                // The Java platform must support UTF-8, so this branch is not expected to run.
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }
}
