/*
 * Holds the remote configuration as one Gson JsonObject. The object is saved under the "config"
 * preference and read back on construction, falling back to an empty object if it does not parse.
 * refresh aborts any request in flight and runs the one from createConfigRequest through the
 * Listener. onRequestFinish accepts only the current request, replaces and saves the whole object,
 * then calls the listeners of each key whose value changed. Getters and listener lists share the
 * instance lock, but listeners are called outside it on copied lists.
 */
package com.baidu.tuanlib.service.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.baidu.tuanlib.service.request.Listener;
import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.RequestCallback;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.util.LogUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 远程配置：refresh从服务器取一个JSON对象，保存下来，并通知值有变化的配置项的监听者
 */
public abstract class ConfigService implements RequestCallback {
    private final SharedPreferences preferences;
    private final Listener service;
    /**
     * Maps a key to the listeners registered for it; a listener added twice is called twice.
     */
    private final Map<String, List<RequestListener>> listeners = new HashMap<String, List<RequestListener>>();
    private JsonObject config;
    private RequestSpec request;

    public ConfigService(Context context, Listener service) {
        this.preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        this.service = service;
        try {
            config = JsonParser.parseString(preferences.getString("config", "{}")).getAsJsonObject();
        } catch (RuntimeException e) {
            config = new JsonObject();
        }
    }

    protected abstract RequestSpec createConfigRequest();

    public final synchronized JsonObject getConfig(String key) {
        JsonElement value = config.get(key);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : null;
    }

    public final synchronized String getString(String key) {
        JsonElement value = config.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    public final synchronized int getInt(String key) {
        JsonElement value = config.get(key);
        // A missing or non-primitive value gives 0; a string that is not numeric throws
        // NumberFormatException.
        return value != null && value.isJsonPrimitive() ? value.getAsInt() : 0;
    }

    public final synchronized void addListener(String key, RequestListener listener) {
        List<RequestListener> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<RequestListener>();
            listeners.put(key, list);
        }
        list.add(listener);
    }

    public final synchronized void removeListener(String key, RequestListener listener) {
        List<RequestListener> list = listeners.get(key);
        if (list != null) {
            list.remove(listener);
        }
    }

    public final void refresh() {
        // A new refresh cancels the old one, and request then points at the new one, so a late
        // reply to the old request is ignored.
        if (request != null) {
            service.abort(request, this, true);
        }
        request = createConfigRequest();
        if (request != null) {
            service.exec(request, this);
        }
    }

    @Override
    public final void onRequestFinish(Request req, Response response) {
        // Replies for an aborted or replaced request stop here.
        if (req != request) {
            return;
        }
        request = null;
        JsonObject old;
        JsonObject loaded;
        synchronized (this) {
            try {
                loaded = JsonParser.parseString(String.valueOf(response.getResult())).getAsJsonObject();
            } catch (RuntimeException e) {
                LogUtil.warn("config", "config is not a json object", e);
                // A reply that is not a JSON object keeps the old config and notifies nobody;
                // request has already been cleared.
                return;
            }
            old = config;
            config = loaded;
            // commit writes synchronously, so the saved copy matches config before any listener is
            // told.
            preferences.edit().putString("config", loaded.toString()).commit();
        }
        Map<String, List<RequestListener>> copy;
        // Copying the lists lets listeners add or remove listeners during callbacks without a
        // ConcurrentModificationException, and keeps the lock released while they run.
        synchronized (this) {
            copy = new HashMap<String, List<RequestListener>>();
            for (Map.Entry<String, List<RequestListener>> entry : listeners.entrySet()) {
                copy.put(entry.getKey(), new ArrayList<RequestListener>(entry.getValue()));
            }
        }
        for (Map.Entry<String, List<RequestListener>> entry : copy.entrySet()) {
            JsonElement before = old.get(entry.getKey());
            JsonElement after = loaded.get(entry.getKey());
            // Example: 1 before and 1 after gives no call; absent before and present after calls
            // with a null old value; present before and absent after calls with a null new value.
            if (before == null ? after != null : !before.equals(after)) {
                for (RequestListener listener : entry.getValue()) {
                    listener.onConfigLoaded(entry.getKey(), before, after);
                }
            }
        }
    }

    @Override
    public final void onRequestFailed(Request req, Response response) {
        if (req == request) {
            request = null;
            LogUtil.warn("config", "fail to refresh config: " + response);
        }
    }

    @Override
    public final void onRequestStart(Request req) {
    }

    @Override
    public final void onRequestProgress(Request req, int current, int total) {
    }
}
