/*
 * Dispatches an HttpTask's lifecycle events to the ITaskListener objects held by its
 * RequestAdapter. When asked, it also forwards start, finish, exception, cancel and timeout to the
 * NetContext's task scheduler, always before the listeners. Every method does nothing when the
 * adapter is null. Listeners are called from a copy of the list taken under the adapter's lock, on
 * whichever thread raised the event.
 */
package com.baidu.common.net;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;

class TaskNotifier {
    private RequestAdapter mRequestAdapter;
    final HttpTask httpTask;

    public TaskNotifier(HttpTask httpTask, RequestAdapter requestAdapter) {
        this.httpTask = httpTask;
        // A null adapter leaves this null, which turns every event into a no-op and also keeps
        // listeners() from locking on null.
        this.mRequestAdapter = null;
        if (requestAdapter != null) {
            this.mRequestAdapter = requestAdapter;
        }
    }

    /**
     * @param notifyScheduler if cancel, no need to call the onCancel
     *            Scheduler
     */
    void onCancel(boolean notifyScheduler) {
        if (mRequestAdapter != null) {
            if (notifyScheduler) {
                httpTask.mNetContext.getTaskScheduler().onCancel(mRequestAdapter);
            }
            for (ITaskListener tl : listeners()) {
                tl.onCancel(mRequestAdapter);
            }
        }
    }

    /**
     * @param notifyScheduler
     *            if occurrs exception, no need to call the
     *            onException Scheduler
     */
    void onException(Exception e, boolean notifyScheduler) {
        if (mRequestAdapter != null) {
            if (notifyScheduler) {
                httpTask.mNetContext.getTaskScheduler().onException(mRequestAdapter,
                        e);
            }
            for (ITaskListener tl : listeners()) {
                tl.onException(mRequestAdapter, e);
            }
        }
    }

    void onFinish(HttpResponse response, boolean notifyScheduler) {
        if (mRequestAdapter != null) {
            if (notifyScheduler) {
                httpTask.mNetContext.getTaskScheduler().onFinish(mRequestAdapter, response);
            }
            for (ITaskListener tl : listeners()) {
                tl.onFinish(mRequestAdapter, response);
            }
        }
    }

    void onStart(boolean notifyScheduler) {

        if (mRequestAdapter != null) {
            if (notifyScheduler) {
                httpTask.mNetContext.getTaskScheduler().onStart(mRequestAdapter);
            }
            for (ITaskListener tl : listeners()) {
                tl.onStart(mRequestAdapter);
            }
        }
    }

    /**
     * @param notifyScheduler
     *            if timeout, no need to call the onTimeout
     *            Scheduler
     */
    void onTimeout(boolean notifyScheduler) {
        if (mRequestAdapter != null) {
            if (notifyScheduler) {
                httpTask.mNetContext.getTaskScheduler().onTimeout(mRequestAdapter);
            }
            for (ITaskListener tl : listeners()) {
                tl.onTimeout(mRequestAdapter);
            }
        }
    }

    /**
     * Chunks are not reported to the scheduler, and a full-size chunk is HttpTask's reused buffer.
     */
    void onUpdate(HttpResponse response, byte[] data) {
        if (mRequestAdapter != null) {
            for (ITaskListener tl : listeners()) {
                tl.onUpdate(mRequestAdapter, response, data);
            }
        }
    }

    /**
     * The copy lets listeners register or unregister during a callback. The cast requires
     * getTaskListener to return a List of ITaskListener, and anything else throws
     * ClassCastException.
     */
    private List<ITaskListener> listeners() {
        synchronized (mRequestAdapter) {
            return new ArrayList<ITaskListener>((List<ITaskListener>) mRequestAdapter.getTaskListener());
        }
    }
}
