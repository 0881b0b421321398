/*
 * Stand-in for the share SDK's result listener (com.baidu.cloudsdk). The app implements it under the
 * SDK's short name e, the share screens name it ResultListener; the methods keep the SDK's short
 * names: a() done, a(JSONArray) and a(JSONObject) done with the service's answer, a(b_2) failed,
 * b() cancelled.
 */
package com.baidu.cloudsdk;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ShareListener {

    void a();

    void a(b_2 error);

    void a(JSONArray result);

    void a(JSONObject result);

    void b();
}
