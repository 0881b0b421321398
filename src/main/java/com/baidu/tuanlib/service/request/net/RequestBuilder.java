/*
 * Creates RequestSpec instances for GET and POST. The GET builders encode their parameters into
 * the URL's query string and send no body. The POST builders wrap their parameters in a UTF-8
 * FormBody and always use Priority.DISABLED. Every builder ends in the constructor, which passes
 * url, method and body to BaseRequest and keeps priority and response class for the getters.
 */
package com.baidu.tuanlib.service.request.net;

import android.net.Uri;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.baidu.tuanlib.service.request.http.impl.BaseRequest;
import com.baidu.tuanlib.service.request.FormBody;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.RequestSpec;

/**
 * mapi专用实现一个request类
 */
public class RequestBuilder extends BaseRequest implements RequestSpec {

    /**
     * Returned by getPriority; the POST builders always pass DISABLED here.
     */
    private Priority priority;
    /**
     * Returned by getResponseType; may be null, as in ResponseHandler's follow-up page request.
     */
    private Class responseType;

    public RequestBuilder(String url, String method, InputStream body, Priority priority, Class responseType) {
        // GET requests pass a null body.
        super(url, method, body);
        this.priority = priority;
        this.responseType = responseType;
    }

    /**
     * 以GET方法请求
     *
     * @param url         接口路径
     * @param priority    请求优先级
     * @param responseObj 解析回调数据
     * @param queryParams 查询参数
     */
    public static RequestSpec buildGet(String url, Priority priority, Class responseObj, Map queryParams) {
        // The Map overload has no odd-count check, unlike the varargs overload.
        url = appendParams(url, queryParams);
        return new RequestBuilder(url, "GET", null, priority, responseObj);
    }

    /**
     * 以GET方法请求
     *
     * @param url         接口路径
     * @param priority    请求优先级
     * @param responseObj 解析回调数据
     * @param queryParams 查询参数
     */
    public static RequestSpec buildGet(String url, Priority priority, Class responseObj, String... queryParams) {
        url = appendQuery(url, queryParams);
        return new RequestBuilder(url, "GET", null, priority, responseObj);
    }

    /**
     * 以POST方法提交
     *
     * @param url         接口路径
     * @param responseObj 解析回调数据
     * @param params      POST参数
     */
    public static RequestSpec buildPost(String url, Class responseObj, Map params) {
        // Mirrors FormBody's Map conversion: String.valueOf turns a null value into the text
        // "null".
        List<NameValuePair> nameValuePairs = new ArrayList();
        for (String key : (Set<String>) params.keySet()) {
            nameValuePairs.add(new BasicNameValuePair(key, String.valueOf(params.get(key))));
        }
        return new RequestBuilder(url, "POST", new FormBody(nameValuePairs), Priority.DISABLED, responseObj);
    }

    /**
     * 以POST方法提交
     *
     * @param url         接口路径
     * @param responseObj 解析回调数据
     * @param params      POST参数
     */
    public static RequestSpec buildPost(String url, Class responseObj, String... params) {
        // An odd number of params makes FormBody throw IllegalArgumentException.
        return new RequestBuilder(url, "POST", new FormBody(params), Priority.DISABLED, responseObj);
    }

    private static String appendParams(String url, Map<String, Object> params) {
        StringBuilder builder = new StringBuilder(url);
        // A '?' is added only when absent, and every pair starts with '&'; for url "/a" and {k:
        // "v"} the result is "/a?&k=v", and an empty or null map gives "/a?".
        if (!url.contains("?")) {
            builder.append("?");
        }
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                String value = String.valueOf(params.get(key));
                // Only values whose text is empty are skipped; a null value becomes "null" and is
                // kept.
                if (!TextUtils.isEmpty(value)) {
                    // Key and value are percent-encoded with Uri.encode, so a space is sent as
                    // %20.
                    builder.append("&").append(Uri.encode(key)).append("=").append(Uri.encode(value));
                }
            }
            return builder.toString();
        }
        return builder.toString();
    }

    private static String appendQuery(String url, String... params) {
        if (params == null || params.length == 0) {
            // With no params only the '?' is ensured; ResponseHandler's three-argument buildGet
            // call takes this path.
            if (!url.contains("?")) {
                url += "?";
            }
        } else {
            if (params.length % 2 != 0) {
                throw new IllegalArgumentException("Do you miss a parameter in forms?");
            }
            // The HashMap keeps only the last value for a repeated name, and its iteration order,
            // not argument order, sets the query order.
            Map<String, Object> map = new HashMap();
            for (int i = 0; i < params.length - 1; i += 2) {
                map.put(params[i], params[i + 1]);
            }
            url = appendParams(url, map);
        }
        return url;
    }

    @Override
    public final Priority getPriority() {
        return priority;
    }

    @Override
    public final Class getResponseType() {
        return responseType;
    }
}
