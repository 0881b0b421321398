/*
 * Runs mapi request states on a fixed pool of four threads, wrapping each one in a RequestTask
 * bound to the owning MapiService. enqueue starts a request with a null callback.
 */
package com.baidu.tuanlib.service.request.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.baidu.tuanlib.service.request.RequestSpec;

/**
 * 在线程池中执行mapi请求
 */
final class Dispatcher {
    final MapiService owner;
    /**
     * At most four requests run at once; the rest wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    Dispatcher(MapiService owner) {
        this.owner = owner;
    }

    final void dispatch(RequestState state) {
        executor.execute(new RequestTask(owner, state));
    }

    /**
     * 没有回调的请求，只用来刷新缓存
     */
    final void enqueue(RequestSpec request) {
        dispatch(new RequestState(request, null));
    }
}
