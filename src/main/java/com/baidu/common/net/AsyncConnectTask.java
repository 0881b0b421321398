/*
 * A worker thread that runs one HttpTask asynchronously and reports start, exception, streamed
 * updates and finish through the task's TaskNotifier, with the scheduler flag set. While the
 * connection is in progress, a TimeOutChecker timer may fire and call cancelTask(false).
 * Cancellation sets a volatile flag and shuts down the HTTP client's connection manager, which
 * also breaks any stream still being read. After cancellation, the run method stops sending
 * callbacks.
 */
package com.baidu.common.net;

import org.apache.http.HttpResponse;
import org.apache.http.conn.ClientConnectionManager;

class AsyncConnectTask extends Thread {

    /**
     * Volatile because the worker thread reads it while cancelTask writes it from a caller or
     * timer thread.
     */
    private volatile boolean mCancelled = false;
    private TimeOutChecker mTimeOutChecker;

    final HttpTask httpTask;
    public AsyncConnectTask(HttpTask httpTask) {
        super();
        this.httpTask = httpTask;
    }


    // close the connection
    public void cancel() {

        // If doConnect has not yet created the client, nothing is shut down, and only the flag
        // stops later callbacks.
        if(httpTask.mHttpClient != null){
            ClientConnectionManager connectMgr = httpTask.mHttpClient.getConnectionManager();
            connectMgr.shutdown();
        }

    }


    /**
     * @param callBack if need calling the callback.
     */
    public synchronized void cancelTask(boolean callBack) {

        // Being synchronized together with this check makes repeat or concurrent cancels run the
        // shutdown and callback only once.
        if (isCancelled()) {
            return;
        }

        mCancelled = true;
        cancel();

        if (mTimeOutChecker != null) {
            mTimeOutChecker.cancel();
        }

        // CheckTask passes false because it reports a timeout itself, while HttpTask.cancelTask
        // passes true.
        if (callBack) {
            httpTask.mTaskNotifier.onCancel(true);
        }

    }


    /**
     * @return if the task is cancled
     */
    public boolean isCancelled() {
        return mCancelled;
    }

    @Override
    public void run() {

        if (!isCancelled()) {
            // tell the listener with onStart
            httpTask.mTaskNotifier.onStart(true);
        }

        HttpResponse response = null;

        // The timer is armed just before connecting and fires after the configured connection
        // timeout in milliseconds.
        mTimeOutChecker = new TimeOutChecker(httpTask, httpTask.mNetContext.getConfigManager());

        try {
            response = httpTask.doConnect();
        } catch (Exception e) {
            e.printStackTrace();

            if (!isCancelled()) {

                httpTask.mTaskNotifier.onException(e, true);
            }
        }
        // Stopped after doConnect returns or throws, so the timer covers only execute and not the
        // body streaming.
        mTimeOutChecker.cancel();

        if (response != null && httpTask.mRequestAdapter.isReceiveUpdate() && !isCancelled()) {
            try {
                httpTask.handleReceiveUpdate(this, response,
                        httpTask.mRequestAdapter.getByteLength());
            } catch (Exception ex) {
                // A read that fails because cancelTask shut down the connection ends the thread
                // silently.
                if (isCancelled()) {
                    return;
                }
                httpTask.mTaskNotifier.onException(ex, true);
                // Cleared so the finish step below does not run after an error has been reported.
                response = null;
            }
        }

        if (response != null && !isCancelled()) {
            httpTask.mTaskNotifier.onFinish(response, true);
        }

    }


}
