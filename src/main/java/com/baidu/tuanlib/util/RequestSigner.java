/*
 * Mutates the caller's parameter list in place, so the list passed in must accept add.
 */
package com.baidu.tuanlib.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Appends a "sysSign" parameter computed natively from the sorted request parameters.
 */
public final class RequestSigner {
    public static void sign(final List<NameValuePair> parameters) {
        if (parameters == null || parameters.isEmpty()) {
            return;
        }
        List<String> paras = new ArrayList<String>();
        for (NameValuePair para : parameters) {
            // logdata is left out of the signed text; every other pair is rendered as name=value.
            if (!para.getName().equals("logdata")) {
                paras.add(para.getName() + "=" + para.getValue());
            }
        }
        // Pairs are sorted as plain strings and joined with no separator, so [b=2, a=1] becomes
        // a=1b=2 and the result does not depend on input order.
        Collections.sort(paras);
        StringBuilder sb = new StringBuilder();
        for (String para : paras) {
            sb.append(para);
        }
        String paramsStr = sb.toString();
        String sysSign = null;
        if (!TextUtils.isEmpty(paramsStr) && NativeTool.loaded) {
            sysSign = NativeTool.ne(paramsStr.getBytes());
        }
        // The pair is added even when sysSign stays null, either because the library is not loaded
        // or because only logdata was present.
        parameters.add(new BasicNameValuePair("sysSign", sysSign));
    }
}
