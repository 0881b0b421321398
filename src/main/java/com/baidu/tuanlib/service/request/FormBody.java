/*
 * Builds a UTF-8 form entity from a ready list of pairs, from alternating name and value strings,
 * or from a map. The last two are first turned into BasicNameValuePair lists, then passed to the
 * FormEntity constructor.
 */
package com.baidu.tuanlib.service.request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.baidu.tuanlib.service.data.http.FormEntity;

/**
 * 由参数生成的POST表单数据，使用UTF-8编码
 */
public final class FormBody extends FormEntity {

    public FormBody(List parameters) {
        super(parameters, "UTF-8");
    }

    /**
     * An empty argument list passes the even-count check and yields an empty form.
     */
    public FormBody(String... params) {
        super(toNameValuePairs(params), "UTF-8");
    }

    public FormBody(Map params) {
        super(toNameValuePairs(params), "UTF-8");
    }

    /**
     * params alternate name and value; an odd count throws IllegalArgumentException.
     */
    private static List<NameValuePair> toNameValuePairs(String... params) {
        if (params.length % 2 != 0) {
            throw new IllegalArgumentException("Do you miss a parameter in forms?");
        }
        List<NameValuePair> nameValuePairs = new ArrayList();
        // Walks in steps of two, so {"a","1","b","2"} becomes the pairs a=1 and b=2, in argument
        // order.
        for (int i = 0; i < params.length; i += 2) {
            nameValuePairs.add(new BasicNameValuePair(params[i], params[i + 1]));
        }
        return nameValuePairs;
    }

    private static List<NameValuePair> toNameValuePairs(Map params) {
        List<NameValuePair> nameValuePairs = new ArrayList();
        // Pair order follows the map's key iteration order, and String.valueOf turns a null value
        // into the text "null" rather than dropping it.
        for (String key : (Set<String>) params.keySet()) {
            nameValuePairs.add(new BasicNameValuePair(key, String.valueOf(params.get(key))));
        }
        return nameValuePairs;
    }
}
