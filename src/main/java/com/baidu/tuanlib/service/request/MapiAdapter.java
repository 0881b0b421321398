/*
 * Wraps another request service for one owner and remembers each request started with a callback,
 * so that release can abort whatever that owner still has outstanding. exec records the request
 * before forwarding it, abort forgets it before forwarding, and execSync passes straight through
 * without tracking. The pending map is the only shared state, and entries leave it only through
 * abort or release, not when a request completes.
 */
package com.baidu.tuanlib.service.request;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 绑定在一个页面上的mapi服务：release时中止该页面还未结束的请求
 */
public final class MapiAdapter implements Listener {
    private final Object owner;
    private final Listener service;
    /**
     * Keyed by request. Requests sent with a null callback never enter it, so release cannot abort
     * them.
     */
    private final Map<Request, RequestCallback> pending = new ConcurrentHashMap<Request, RequestCallback>();

    public MapiAdapter(Object owner, Listener service) {
        this.owner = owner;
        this.service = service;
    }

    @Override
    public final void exec(Request request, RequestCallback callback) {
        if (callback != null) {
            pending.put(request, callback);
        }
        service.exec(request, callback);
    }

    @Override
    public final void abort(Request request, RequestCallback callback, boolean mayInterrupt) {
        pending.remove(request);
        service.abort(request, callback, mayInterrupt);
    }

    @Override
    public final Response execSync(Request request) {
        return service.execSync(request);
    }

    /**
     * Aborts each tracked request with mayInterrupt true and then empties the map, so a second
     * call finds nothing to do.
     */
    public final void release() {
        for (Map.Entry<Request, RequestCallback> entry : pending.entrySet()) {
            service.abort(entry.getKey(), entry.getValue(), true);
        }
        pending.clear();
    }

    @Override
    public final String toString() {
        // owner is used only here, to label the adapter.
        return "MapiAdapter of " + owner;
    }
}
