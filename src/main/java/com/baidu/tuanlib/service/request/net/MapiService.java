/*
 * Mapi client that turns a RequestSpec into an HTTP call and a typed result. perform appends the
 * item provider's parameters to the URL, may answer from MapiCache depending on priority, and can
 * swap a host for a configured IP. It then fetches through AsyncLoader.execSync and parses the
 * JSON with Gson. exec runs perform on Dispatcher threads and reports through MapiHandler, while
 * execSync runs it on the caller's thread. Successful network results are handed to
 * responseHandler on the LooperHolder looper; failures are not, and a RIVAL request then falls
 * back to any cached copy.
 */
package com.baidu.tuanlib.service.request.net;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.NameValuePair;

import com.baidu.tuanlib.items.ItemProvider;
import com.baidu.tuanlib.service.listener.RefreshListener;
import com.baidu.tuanlib.service.request.ApiResponse;
import com.baidu.tuanlib.service.request.LabeledId;
import com.baidu.tuanlib.service.request.Listener;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.RequestCallback;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.basic.BasicResponse;
import com.baidu.tuanlib.service.request.http.ImageResponse;
import com.baidu.tuanlib.service.request.http.impl.AsyncLoader;
import com.baidu.tuanlib.service.request.http.impl.BaseRequest;
import com.baidu.tuanlib.service.request.store.CacheResponse;
import com.baidu.tuanlib.service.statisticsservice.StatLogger;
import com.baidu.tuanlib.util.IntegerTypeAdapter;
import com.baidu.tuanlib.util.LongTypeAdapter;
import com.baidu.tuanlib.util.LooperHolder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * mapi服务：加上公共参数发送请求，把返回的JSON解析成请求指定的类型，按优先级读写缓存并上报耗时
 */
public class MapiService implements Listener {
    final Dispatcher dispatcher;
    /**
     * Null when no StatLogger is given.
     */
    final Reporter reporter;
    final Handler handler = new MapiHandler(this);
    final Handler responseHandler;
    /**
     * Async requests in flight. abort and MapiHandler remove entries.
     */
    final Map<Request, RequestState> states = new ConcurrentHashMap<Request, RequestState>();
    private final AsyncLoader http;
    private final MapiCache cache;
    private final Gson gson;
    private final long cacheLifetime;
    private ItemProvider itemProvider;
    /**
     * Maps host to IP. It is read and replaced only under the instance lock.
     */
    private Map<String, String> resolutions = new HashMap<String, String>();
    private RefreshListener refreshListener;

    public MapiService(Context context, AsyncLoader http, ItemProvider itemProvider, StatLogger statistics,
            long cacheLifetime) {
        this.http = http;
        this.cacheLifetime = cacheLifetime;
        this.itemProvider = itemProvider;
        this.reporter = statistics == null ? null : new Reporter(statistics);
        this.cache = new MapiCache(context);
        this.dispatcher = new Dispatcher(this);
        this.responseHandler = new ResponseHandler(this, LooperHolder.getLooper());
        IntegerTypeAdapter intAdapter = new IntegerTypeAdapter();
        LongTypeAdapter longAdapter = new LongTypeAdapter();
        // Custom adapters for int, Integer, long and Long take the place of Gson's defaults for
        // these types.
        this.gson = new GsonBuilder().registerTypeAdapter(int.class, intAdapter)
                .registerTypeAdapter(Integer.class, intAdapter).registerTypeAdapter(long.class, longAdapter)
                .registerTypeAdapter(Long.class, longAdapter).create();
    }

    public final void setItemProvider(ItemProvider itemProvider) {
        this.itemProvider = itemProvider;
    }

    public final MapiCache getCache() {
        return cache;
    }

    public final void trimCache() {
        // One day, 24*60*60*1000 = 86,400,000 ms.
        cache.trim(24 * 60 * 60 * 1000L);
    }

    /**
     * 以params中域名对应的ip发送之后的请求；经ip的请求失败时去掉该解析并通知listener刷新。params为null时清除全部解析
     */
    public final synchronized void checkResolutions(Map params, RefreshListener listener) {
        // The map is replaced as a whole, so earlier mappings are lost even when params is null.
        // Each value must be a Map, and entries without an "ip" are skipped.
        resolutions = new HashMap<String, String>();
        refreshListener = listener;
        if (params != null) {
            for (Object domain : params.keySet()) {
                Object ip = ((Map) params.get(domain)).get("ip");
                if (ip != null) {
                    resolutions.put((String) domain, (String) ip);
                }
            }
        }
    }

    @Override
    public void exec(Request request, RequestCallback callback) {
        RequestState state = new RequestState((RequestSpec) request, callback);
        // The state is registered and START is queued before dispatch, so abort works at once and
        // the start is delivered before the finish.
        states.put(request, state);
        handler.sendMessage(handler.obtainMessage(MapiHandler.START, state));
        dispatcher.dispatch(state);
    }

    @Override
    public void abort(Request request, RequestCallback callback, boolean mayInterrupt) {
        RequestState state = states.get(request);
        // Marking the state finished makes MapiHandler drop its pending messages; perform keeps
        // running on its pool thread.
        if (state != null && (callback == null || state.scheduler == callback)) {
            states.remove(request);
            state.finished = true;
        }
    }

    @Override
    public ApiResponse execSync(Request request) {
        // Runs on the caller's thread with a null callback, but successes still go to
        // responseHandler.
        return perform(new RequestState((RequestSpec) request, null));
    }

    final ApiResponse perform(RequestState state) {
        RequestSpec spec = state.request;
        state.timestamp = System.currentTimeMillis();
        // The URL with items appended is both the cache key and the base URL sent, so cache
        // entries vary with the common parameters.
        state.key = appendItems(spec.getUrl());
        // RIVAL先请求网络，失败时才读缓存
        if (spec.getPriority() != Priority.DISABLED && spec.getPriority() != Priority.RIVAL) {
            // PERSISTENT accepts a cached copy of any age, and other priorities apart from
            // DISABLED and RIVAL use cacheLifetime. A hit returns without a network call and
            // without a message to responseHandler.
            long lifetime = spec.getPriority() == Priority.PERSISTENT ? Long.MAX_VALUE : cacheLifetime;
            if (fromCache(state, lifetime)) {
                return (ApiResponse) state.response;
            }
        }
        if (isNetworkErrorForced()) {
            // This path also goes through failed, so a RIVAL request still gets its cache
            // fallback.
            return failed(state, new BasicResponse(0, null, null, new LabeledId(-1, "网络连接失败")));
        }
        String resolved = null;
        state.url = state.key;
        synchronized (this) {
            String host = Uri.parse(state.url).getHost();
            if (host != null && resolutions.containsKey(host)) {
                resolved = host;
                state.url = state.url.replaceFirst(host, resolutions.get(host));
            }
        }
        // Method and body come from the spec; timeouts and retries are AsyncLoader's.
        ImageResponse raw = http.execSync(new BaseRequest(state.url, spec.getMethod(), spec.getInput()));
        state.code = raw.getStatusCode();
        ApiResponse response;
        if (state.code / 100 == 2) {
            response = parse(raw, spec.getResponseType());
            // With a 2xx status, isSuccess needs only a non-null parsed result, so a response that
            // carries an errno tag still counts as a success; callers must check getTag.
            if (response.isSuccess()) {
                state.body = response.getData();
                state.response = response;
                // Message 0 with the state goes to responseHandler, with state.body holding the
                // raw bytes.
                responseHandler.sendMessage(responseHandler.obtainMessage(0, state));
                return response;
            }
        } else {
            // Covers both real HTTP errors and status-0 network failures. Any raw bytes are kept
            // as data, and the status serves as both status and tag id.
            response = new BasicResponse(state.code, null, (byte[]) raw.getResult(), new LabeledId(state.code,
                    "网络连接失败"));
            if (resolved != null) {
                // Only non-2xx results drop the mapping; a 2xx response with unparseable data
                // keeps it.
                dropResolution(resolved);
            }
        }
        return failed(state, response);
    }

    private boolean fromCache(RequestState state, long lifetime) {
        // state.listener keeps the CacheResponse read here; it is null when the entry is missing,
        // expired or unreadable.
        state.listener = cache.get(state.key, lifetime);
        if (state.listener != null) {
            ApiResponse cached = parse(state.listener, state.request.getResponseType());
            // An unparseable entry returns false and leaves state.response unchanged.
            if (cached.isSuccess()) {
                state.response = cached;
                return true;
            }
        }
        return false;
    }

    private ApiResponse failed(RequestState state, ApiResponse response) {
        state.response = response;
        if (state.request.getPriority() == Priority.RIVAL) {
            // RIVAL reads the cache with no age limit. If the cached copy parses successfully it
            // replaces state.response; otherwise the failure stays.
            fromCache(state, Long.MAX_VALUE);
        }
        return (ApiResponse) state.response;
    }

    /**
     * 调试用：为true时请求不经网络直接失败
     */
    protected boolean isNetworkErrorForced() {
        return false;
    }

    /**
     * Clears refreshListener before calling it, so each listener given to checkResolutions is
     * notified at most once. It runs with the instance lock held.
     */
    private synchronized void dropResolution(String host) {
        resolutions.remove(host);
        RefreshListener listener = refreshListener;
        refreshListener = null;
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private ApiResponse parse(ImageResponse raw, Class type) {
        byte[] data = (byte[]) raw.getResult();
        Object result = null;
        LabeledId tag = null;
        try {
            // The bytes are decoded as UTF-8. With a null type, the JSON text itself is the
            // result.
            String json = new String(data, "UTF-8");
            result = type == null ? json : gson.fromJson(json, type);
            if (type != null) {
                // A top-level errno gives a tag whose id is errno and whose label is errmsg, or
                // null when errmsg is absent.
                JsonElement root = JsonParser.parseString(json);
                if (root.isJsonObject() && ((JsonObject) root).has("errno")) {
                    JsonObject object = (JsonObject) root;
                    tag = new LabeledId(object.get("errno").getAsInt(),
                            object.has("errmsg") ? object.get("errmsg").getAsString() : null);
                }
            }
        } catch (Exception e) {
            // Any exception, such as null data or malformed JSON, counts as a parse failure.
            result = null;
        }
        if (result == null) {
            // This also happens when Gson yields null, for example for an empty body. The -2 tag
            // replaces any errno tag, and isSuccess fails because the result is null.
            tag = new LabeledId(-2, "数据解析失败");
        }
        return new BasicResponse(raw.getStatusCode(), result, data, tag);
    }

    private String appendItems(String url) {
        List items = itemProvider == null ? null : itemProvider.getItems();
        if (items == null || items.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        Uri uri = Uri.parse(url);
        boolean query = url.contains("?");
        try {
            for (Object item : items) {
                NameValuePair pair = (NameValuePair) item;
                // Items with null values, or with names already in the query, are skipped, so
                // parameters the caller supplies take precedence.
                if (pair.getValue() == null || uri.getQueryParameter(pair.getName()) != null) {
                    continue;
                }
                // For example, /a?x=1 with items x=2 and y="a b" becomes /a?x=1&y=a+b, since
                // URLEncoder turns spaces into plus signs.
                sb.append(query ? '&' : '?').append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                query = true;
            }
        } catch (UnsupportedEncodingException e) {
            // The Java platform always provides UTF-8, so this exception is not expected here.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
