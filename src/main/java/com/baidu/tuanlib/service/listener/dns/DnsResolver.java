/*
 * Keeps an in-memory map from domain name to one chosen IP, filled from a remote DNS lookup
 * service's JSON reply. onReset, also reached through onRefresh and onConfigLoaded, clears the
 * map, aborts any earlier lookup, issues a new GET through the scheduler and listens for changes
 * to the test domain setting. When the request finishes, the reply's "data" array is parsed, the
 * lowest-prio IP is picked per domain, and if a test domain and path are configured, that domain's
 * IP is passed to the scheduler's checkResolutions. unregister undoes the abort-and-listen part of
 * onReset.
 */
package com.baidu.tuanlib.service.listener.dns;

import android.text.TextUtils;

import com.baidu.tuanlib.service.config.ConfigService;
import com.baidu.tuanlib.service.config.RequestListener;
import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.ApiResponse;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.Tagged;
import com.baidu.tuanlib.service.request.net.MapiService;
import com.baidu.tuanlib.service.request.net.RequestBuilder;
import com.baidu.tuanlib.service.listener.RefreshListener;
import com.baidu.tuanlib.service.listener.ResetListener;
import com.baidu.tuanlib.util.LogUtil;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DnsResolver implements RequestListener, Tagged, RefreshListener, ResetListener {

    /**
     * Domain name to chosen IP string; emptied on each reset and refilled from each successful
     * reply.
     */
    private Map resolved;
    private MapiService scheduler;
    private ConfigService config;
    /**
     * The lookup request last issued, kept so a later reset or unregister can abort it.
     */
    private RequestSpec request;

    public DnsResolver(MapiService scheduler, ConfigService config) {
        resolved = new HashMap();
        this.scheduler = scheduler;
        this.config = config;
    }

    /**
     * Each array element must be an object whose first key is a domain mapped to an array of {ip,
     * prio} entries; per domain it keeps the prio 0 entry, else the smallest prio seen. Example:
     * prios 3, 1, 2 pick the prio 1 ip; prios 3, 0 pick the prio 0 ip and stop.
     */
    private void updateResolutions(JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = (JSONObject) jsonArray.get(i);
                // Elements with no keys are skipped, and only the first key of an object is read.
                if (item.keys().hasNext()) {
                    String domain = (String) item.keys().next();
                    JSONArray array = item.getJSONArray(domain);
                    String ip = null;
                    // -1 is only a placeholder; the ip == null test makes the first entry win
                    // before any comparison.
                    int priority = -1;
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject ipitem = array.getJSONObject(j);
                        // optInt gives 0 when prio is absent, so such an entry counts as prio 0
                        // and ends the search.
                        int prio = ipitem.optInt("prio");
                        // 已经查到了
                        if (prio == 0) {
                            ip = ipitem.getString("ip");
                            break;
                        }
                        // 看到小的了
                        if (ip == null || prio < priority) {
                            ip = ipitem.getString("ip");
                            priority = prio;
                        }
                    }
                    // A domain with an empty entry array is stored with a null ip.
                    resolved.put(domain, ip);
                }
            }
        } catch (Exception exception) {
            // An error stops the remaining elements, but domains already stored stay in the map
            // and the test check below still runs.
            LogUtil.warn("dnsr", "set resolution fail", exception);
        }

        // 配置了测试域名和路径时，用其解析结果做检查
        String testDomain = config.getString("dnsr_test_domain");
        String testPath = config.getString("dnsr_test_path");
        // Both settings must be non-empty, and the test domain must have a non-empty resolved ip;
        // params nests {ip, path} under the domain name.
        if (!TextUtils.isEmpty(testDomain) && !TextUtils.isEmpty(testPath)) {
            String s = (String) resolved.get(testDomain);
            if (!TextUtils.isEmpty(s)) {
                Map params = new HashMap();
                Map param = new HashMap();
                param.put("ip", s);
                param.put("path", testPath);
                params.put(testDomain, param);
                scheduler.checkResolutions(params, this);
            }
        }
    }

    @Override
    public final void onRefresh() {
        onReset();
    }

    @Override
    public final void onConfigLoaded(String s, JsonElement jsonelement, JsonElement jsonelement1) {
        onReset();
    }

    @Override
    public final void onReset() {
        // Cleared first, so the map holds no mappings until the new reply is processed.
        resolved.clear();
        scheduler.checkResolutions((Map) null, (RefreshListener) null);
        if (request != null) {
            // The earlier lookup is aborted before the field is replaced, so the old request is no
            // longer referenced afterwards.
            scheduler.abort(request, this, true);
        }
        request = RequestBuilder.buildGet("http://dns.example/remotedns?pid=YOUR_APP_ID&type=all&rettype=json", Priority.DISABLED, null);
        scheduler.exec(request, this);
        // Runs on every reset, so the listener is added again each time the resolver resets.
        config.addListener("dnsr_test_domain", this);

    }

    /**
     * Aborts the pending lookup and stops config notifications; the map keeps its current
     * contents.
     */
    public final void unregister() {
        if (request != null) {
            scheduler.abort(request, this, true);
        }
        config.removeListener("dnsr_test_domain", this);
    }

    @Override
    public final void onRequestFailed(Request r, Response response) {
        // Failure only logs; the map stays as it was, which is empty right after a reset.
        LogUtil.warn("dnsr", "fail to refresh dnsr from " + (RequestSpec) r);
    }

    @Override
    public final void onRequestFinish(Request r, Response response) {
        RequestSpec rs = (RequestSpec) r;
        // Casts assume the scheduler delivers a RequestSpec and an ApiResponse; other types would
        // throw ClassCastException.
        ApiResponse response1 = (ApiResponse) response;
        // Only a String result is parsed; it must be a JSON object holding a "data" array.
        if (response1.getResult() instanceof String) {
            String s = (String) response1.getResult();
            try {
                updateResolutions((new JSONObject(s)).getJSONArray("data"));
            } catch (JSONException jsonexception) {
                LogUtil.warn("dnsr", "result from " + rs + " is not a json object", jsonexception);
            }
            // The raw reply is logged even when parsing failed.
            LogUtil.debug("dnsr", "       result: " + s);
        } else {
            LogUtil.warn("dnsr", "result from " + rs + " is not a string");
        }
    }

    @Override
    public final void onRequestProgress(Request request, int i, int j) {
    }

    @Override
    public final void onRequestStart(Request request) {
    }
}
