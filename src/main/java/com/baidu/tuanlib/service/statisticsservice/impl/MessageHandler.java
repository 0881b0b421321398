/*
 * Handles add, upload and close messages for the statistics service on the looper it was given, so
 * cache writes run one at a time in message order. Adding a record stores it in the cache, wakes
 * the upload thread with a flush request and arms a delayed upload message. Once the service is
 * closed, every message is dropped.
 */
package com.baidu.tuanlib.service.statisticsservice.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.tuanlib.service.statisticsservice.bean.StatData;

/**
 * 写缓存文件消息Handler 
 * 
 */
final class MessageHandler extends Handler {
    final StatisticsService service;

    MessageHandler(StatisticsService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (service.closed) {
            return;
        }

        switch (msg.what) {
            case 2: { // 添加数据
                StatData data = (StatData) msg.obj;
                int pending = service.cache.pendingCount();
                // when reach max pending log number, abandon data
                if(pending>=service.maxPending){
                    break;
                }
                
                boolean queued = service.cache.addData(data) >= 0;

                if (queued) {
                    service.flushSignal.postRequest(FlushSignal.REQUEST_FLUSH);

                    // Only the first record into an empty buffer starts the timer; clearing queued
                    // what-1 messages first keeps a single delayed upload outstanding.
                    if (pending == 0) {
                        removeMessages(1);
                        sendEmptyMessageDelayed(1,
                                service.flushDelayMs);
                    }
                }

                break;
            }
            case 1: { // 请求上传
                service.requestUpload();
                break;
            }
            case 3: { // 关闭
                service.flushSignal.postRequest(FlushSignal.REQUEST_CLOSE);
                break;
            }
            default:
                break;
        }
    }
}
