/*
 * An IntentService, so each delivered intent reaches LogManager.enqueue on one worker thread, one
 * intent at a time, off the main thread.
 */
package com.baidu.baidulife.common.log;

import android.app.IntentService;
import android.content.Intent;

/**
 * 用于在后台线程处理log
 * 
 * 
 */
public class LogService extends IntentService {

    public LogService() {
        super("LogService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogManager.enqueue(LogService.this, intent);
    }

}
