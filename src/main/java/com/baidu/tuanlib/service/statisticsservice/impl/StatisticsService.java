package com.baidu.tuanlib.service.statisticsservice.impl;

import android.content.Context;
import android.os.Handler;

import com.baidu.tuanlib.items.ItemProvider;
import com.baidu.tuanlib.service.request.http.impl.AsyncLoader;
import com.baidu.tuanlib.service.statisticsservice.StatLogger;
import com.baidu.tuanlib.service.statisticsservice.bean.StatData;
import com.baidu.tuanlib.util.LooperHolder;

import java.util.Map;

/**
 * 统计服务 内部类
 * 
 */
public class StatisticsService implements StatLogger {

    ItemProvider extraParams; // 自定义公共字段

    AsyncLoader httpClient; // Log上传请求客户端
    int flushDelayMs; // 防止log堆积, 定义最大写缓存文件延迟时间, 当达到最大延迟时间后强制写缓存文件
    String url; // log上传地址

    final FlushSignal flushSignal = new FlushSignal();

    StatisticsCache cache;
    final Thread uploadThread = new UploadThread(this, "Statistics");
    boolean closed;

    final int maxPending; // mem log最大容量
    final Handler handler = new MessageHandler(this, LooperHolder.getLooper());

    /**
     * Creates a new statistics service.
     * 
     * @param url
     *            logdata submission URL.
     * @param extraParams
     *            (Optional). URL parameters to include to every logging requests.
     */
    public StatisticsService(Context context, String url, ItemProvider extraParams) {
        this(context, url, extraParams,
                60, 25000);
    }

    /**
     * Creates a new statistics service.
     * 
     * @param url
     *            logdata submission URL.
     * @param extraParams
     *            (Optional). URL parameters to include to every logging requests.
     * @param maxPending
     *            number of log data to cache in-memroy.
     * @param flushDelayMs
     *            max delay to flush in-memory cache to disk
     */
    private StatisticsService(Context context, String url, ItemProvider extraParams, int maxPending,
            int flushDelayMs) {

        this.url = url;
        this.extraParams = extraParams;
        this.maxPending = maxPending;
        this.flushDelayMs = flushDelayMs;

        cache = createCache(context);

        uploadThread.start();

        flushSignal.postRequest(FlushSignal.REQUEST_FLUSH);
        httpClient = new AsyncLoader(context, null);
    }

    protected StatisticsCache createCache(Context context) {
        return new StatisticsCache(context);
    }

    /**
     * Request an upload.
     * 
     * <p>
     * The service will not upload user's logs unless logs have been written to cache files or
     * {@link #requestUpload()} has be explicitly called.
     */
    public final void requestUpload() {
        if (!closed) {
            flushSignal.postRequest(FlushSignal.REQUEST_FORCE_SUBMIT);
        }
    }

    protected final void enqueue(final StatData data) {
        if (closed) {
            return;
        }
        // 2: 添加数据
        handler.sendMessage(handler.obtainMessage(2, data));
    }

    @Override
    public void log(String id, String event, long duration, Map extras) {
    }

    @Override
    public void log(String id, String event, String description, Map extras) {
    }
}
