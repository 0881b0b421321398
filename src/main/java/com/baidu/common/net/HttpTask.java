/*
 * Runs one HTTP request described by a RequestAdapter, using settings from the NetContext's
 * ConfigManager. asyncConnect hands the work to a new AsyncConnectTask thread. syncConnect runs it
 * on the caller's thread and sends callbacks without notifying the scheduler. Both paths use
 * doConnect to build a fresh DefaultHttpClient, and they use handleReceiveUpdate when the adapter
 * asks for the body in chunks. TaskNotifier, AsyncConnectTask and CheckTask reach into these
 * package-visible fields directly.
 */
package com.baidu.common.net;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

class HttpTask {
    RequestAdapter mRequestAdapter = null;
    NetContext mNetContext = null;
    TaskNotifier mTaskNotifier = null;
    /**
     * Replaced on each asyncConnect call, and read by CheckTask and cancelTask.
     */
    AsyncConnectTask mConnectTask = null;
    /**
     * Set inside doConnect, so it stays null until a connection attempt starts.
     * AsyncConnectTask.cancel shuts down its connection manager.
     */
    AbstractHttpClient mHttpClient = null;


    /**
     * constructor
     * @param netContext set the NetContext
     * @param requestAdapter set the RequestAdapter
     */
    public HttpTask(NetContext netContext, RequestAdapter requestAdapter) {

        // Both are required because every callback and connection step goes through them.
        if (netContext == null || requestAdapter == null) {
            throw new IllegalArgumentException("params cannot be null");
        }
        mRequestAdapter = requestAdapter;
        mNetContext = netContext;
        // The notifier holds the same adapter, and its listener list decides who receives events.
        mTaskNotifier = new TaskNotifier(this, mRequestAdapter);
    }

    final void handleReceiveUpdate(AsyncConnectTask task, HttpResponse response, int byteLen) throws IOException {

        // handle the receive unpdate
        InputStream input = null;
        try {
            HttpEntity entity = response.getEntity();
            input = entity.getContent();
            // The buffer size comes from the adapter, so each full chunk delivered is exactly that
            // many bytes.
            byte[] buffer = new byte[mRequestAdapter.getByteLength()];

            // Full chunks go to onUpdate in the same buffer array, which is overwritten by the next
            // read, so listeners must copy what they keep.
            int count;
            while ((count = input.read(buffer)) != -1) {
                // Checked after each read so that a cancel stops delivery before the next chunk.
                if (task != null && task.isCancelled()) {
                    break;
                }
                byte[] chunk = buffer;
                // A short read is trimmed. With a 1024-byte buffer and a 300-byte read, listeners
                // get a new 300-byte array.
                if (count != buffer.length) {
                    chunk = new byte[count];
                    System.arraycopy(buffer, 0, chunk, 0, count);
                }
                mTaskNotifier.onUpdate(response, chunk);
            }

        } finally {
            // The entity stream is closed on every exit, including a break for cancel or an
            // exception thrown by a listener.
            if (input != null) {
                input.close();
            }

        }

    }

    /**
     * asynchronous connect
     * @return true if the request is valid.
     */
    public boolean asyncConnect() {

        if (mRequestAdapter == null) {
            return false;
        }

        // Each call starts a new thread and overwrites the previous reference, which cancelTask
        // can then no longer reach.
        mConnectTask = new AsyncConnectTask(this);
        mConnectTask.start();

        return true;
    }

    /**
     * cancel the task
     */
    public void cancelTask() {
        // Does nothing before asyncConnect, and it does cancel with callbacks, so listeners and
        // the scheduler hear onCancel.
        if (mConnectTask != null) {
            mConnectTask.cancelTask(true);
        }
    }

    /**
     * connect the network
     * @return the HttpResponse
     * @throws Exception the exception of http
     */
    protected HttpResponse doConnect() throws Exception{

        // Settings are read fresh on every connect, so ConfigManager changes apply to the next
        // request.
        BasicHttpParams params = new BasicHttpParams();

        // http version
        HttpProtocolParams.setVersion(params,
                mNetContext.getConfigManager().getHttpVersion());
        // charset
        HttpProtocolParams.setContentCharset(params,
                mNetContext.getConfigManager().getCharset());

        // expect continue
        HttpProtocolParams.setUseExpectContinue(params,
                mNetContext.getConfigManager().isUseExceptionContinue());

        // connection timeout
        HttpConnectionParams.setConnectionTimeout(params,
                mNetContext.getConfigManager().getConnectionTimeout());

        // socket timeout
        HttpConnectionParams.setSoTimeout(params,
                mNetContext.getConfigManager().getSocketTimeout());

        // http proxy
        HttpUtils.fillProxy(mNetContext.getContext(), params);

        // Stored before execute so a concurrent cancel can shut the client down mid-request.
        mHttpClient = new DefaultHttpClient(params);

        // This hook lets the adapter adjust the client before the request is sent.
        mRequestAdapter.getClientBeforeConnect(mHttpClient);

        // real http connection
        HttpResponse response = mHttpClient.execute(
                mRequestAdapter.getHttpUriRequest());

        // Runs only if execute returned without throwing.
        mRequestAdapter.getClientAfterConnect(mHttpClient);
        return response;
    }

    /**
     * get the adapter of request
     * @return RequestAdapter
     */
    public RequestAdapter getRequestAdapter(){
        return this.mRequestAdapter;
    }

    public HttpResponse syncConnect() {

        // false sends the event to listeners only and not to the scheduler.
        mTaskNotifier.onStart(false);

        HttpResponse response = null;
        try {
            response = doConnect();

            if (mRequestAdapter.isReceiveUpdate()) {
                handleReceiveUpdate(null, response,
                        mRequestAdapter.getByteLength());
            }
            mTaskNotifier.onFinish(response, false);

        } catch (Exception e) {
            // If doConnect failed, the method returns null. If only streaming failed, it still
            // returns the response after reporting the exception.
            mTaskNotifier.onException(e, false);
        }

        return response;

    }
}
