/*
 * HTTP service that runs each request on a caller-supplied Executor and reports back through a
 * LoaderHandler on the main looper. exec creates a LoadTask, registers it in tasks, posts START
 * and submits the task; the task calls load and posts progress and then FINISH or FAILED. abort
 * only flags the task as cancelled, and the handler drops messages from cancelled tasks. load is
 * shared with execSync, which runs it on the caller's thread and posts no messages. Any HTTP
 * response received, whatever its status, counts as a finish; only transport errors give status 0
 * and a failure.
 */
package com.baidu.tuanlib.service.request.http.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ProxySelector;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.HttpConnectionParams;

import com.baidu.tuanlib.service.request.LabeledId;
import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.RequestCallback;
import com.baidu.tuanlib.service.request.RequestService;
import com.baidu.tuanlib.service.request.basic.BasicResponse;
import com.baidu.tuanlib.service.request.http.ImageRequest;
import com.baidu.tuanlib.service.request.http.ImageResponse;
import com.baidu.tuanlib.util.LogUtil;

/**
 * "http"服务：在executor上执行HTTP请求，收到HTTP响应即回调onRequestFinish，网络错误回调onRequestFailed
 */
public class AsyncLoader implements RequestService {
    protected final Context context;
    private final Executor executor;
    /**
     * Maps each request to its current task. LoaderHandler shares this map and removes entries for
     * finished tasks.
     */
    final Map<Request, LoadTask> tasks = new ConcurrentHashMap<Request, LoadTask>();
    final LoaderHandler handler = new LoaderHandler(this);
    private HttpClient httpClient;
    private String userAgent;

    public AsyncLoader(Context context, Executor executor) {
        this.context = context;
        this.executor = executor;
        // The version stays empty if the package lookup fails.
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.warn("http", "no package info", e);
        }
        // The agent is built as the package name, a slash, the versionName, and then Android with
        // the release in parentheses.
        setUserAgent(context.getPackageName() + "/" + version + " (Android " + Build.VERSION.RELEASE + ")");
    }

    /**
     * Called once, lazily, by getHttpClient. Subclasses can override it to supply their own
     * client.
     */
    protected HttpClient createHttpClient() {
        DefaultHttpClient client = new DefaultHttpClient(new PoolingClientConnectionManager());
        // 按系统的代理设置(http.proxyHost等)连接
        client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(),
                ProxySelector.getDefault()));
        // Allows 15 s to connect and 30 s between reads.
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 15000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 30000);
        return client;
    }

    protected void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * When this returns true, load makes up to two attempts; overriding it to return false allows
     * only one.
     */
    protected boolean isRetryEnabled() {
        return true;
    }

    /**
     * Synchronized so that concurrent first loads build a single client.
     */
    private synchronized HttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = createHttpClient();
        }
        return httpClient;
    }

    @Override
    public void exec(Request request, RequestCallback callback) {
        LoadTask task = new LoadTask(this, (ImageRequest) request, callback);
        // The task is registered before START so that abort can find it at once. START is queued
        // before the task can post progress, so the main thread always sees the start first.
        tasks.put(request, task);
        handler.sendMessage(handler.obtainMessage(LoaderHandler.START, task));
        executor.execute(task);
    }

    @Override
    public void abort(Request request, RequestCallback callback, boolean mayInterrupt) {
        LoadTask task = tasks.get(request);
        // A null callback aborts any task for the request, and a mismatched callback is ignored.
        // The task keeps running until it checks the flag, and its later messages are dropped.
        if (task != null && (callback == null || task.callback == callback)) {
            tasks.remove(request);
            task.cancelled = true;
        }
    }

    @Override
    public ImageResponse execSync(Request request) {
        return load((ImageRequest) request, null);
    }

    final ImageResponse load(ImageRequest request, LoadTask task) {
        byte[] body = null;
        try {
            // A body stream that supports mark is reset before it is read, so a request sent again
            // resends its body from the mark. A failed reset becomes a status-0 failure, like any
            // other read error.
            if (request.getInput() != null && request.getInput().markSupported()) {
                request.getInput().reset();
            }
            // The body is read once and reused for every attempt.
            body = request.getInput() == null ? null : readAll(request.getInput(), null, 0);
        } catch (IOException e) {
            return new BasicResponse(0, null, null, new LabeledId(-1, e.toString()));
        }
        // The loop also stops early if the task is cancelled between attempts.
        int tries = isRetryEnabled() ? 2 : 1;
        IOException error = null;
        for (int i = 0; i < tries && (task == null || !task.cancelled); i++) {
            try {
                HttpUriRequest httpRequest;
                // Spaces become %20 because URI.create rejects them. Other invalid URLs throw
                // IllegalArgumentException, which ends the retries below.
                String url = URI.create(request.getUrl().replace(" ", "%20")).toASCIIString();
                // Any method other than exactly "POST", including null, sends a GET.
                if ("POST".equals(request.getMethod())) {
                    HttpPost post = new HttpPost(url);
                    // A null body is sent as an empty form POST.
                    ByteArrayEntity entity = new ByteArrayEntity(body == null ? new byte[0] : body);
                    entity.setContentType("application/x-www-form-urlencoded; charset=UTF-8");
                    post.setEntity(entity);
                    httpRequest = post;
                } else {
                    httpRequest = new HttpGet(url);
                }
                if (userAgent != null) {
                    httpRequest.setHeader("User-Agent", userAgent);
                }
                HttpResponse response = getHttpClient().execute(httpRequest);
                HttpEntity entity = response.getEntity();
                // A missing entity gives an empty array. The content length is -1 when unknown and
                // is passed on as the progress total.
                byte[] data = entity == null ? new byte[0]
                        : readAll(entity.getContent(), task, (int) entity.getContentLength());
                // The status is the server's own, and the bytes serve as both result and data, so
                // a 404 body arrives as a normal response.
                return new BasicResponse(response.getStatusLine().getStatusCode(), data, data, null);
            } catch (IOException e) {
                error = e;
                LogUtil.warn("http", "fail to load " + request.getUrl(), e);
            } catch (IllegalArgumentException e) {
                // A malformed URL will not improve on a retry, so the loop stops and the error's
                // message becomes the failure label.
                error = new IOException(e.getMessage());
                break;
            }
        }
        // Reached when every attempt fails or the task is cancelled. The response has status 0 and
        // a tag with id -1 holding the last error's text.
        return new BasicResponse(0, null, null, new LabeledId(-1, String.valueOf(error)));
    }

    /**
     * Reads the whole stream into memory in 4096-byte chunks and always closes it, even on error.
     */
    private byte[] readAll(InputStream in, LoadTask task, int total) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                if (task != null) {
                    // Posts one PROGRESS per read, with the bytes read so far in arg1 and the
                    // total in arg2. None are posted for request bodies or execSync, where task is
                    // null.
                    handler.sendMessage(handler.obtainMessage(LoaderHandler.PROGRESS, out.size(), total, task));
                }
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
