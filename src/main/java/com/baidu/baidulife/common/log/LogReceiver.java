/*
 * Passes each received log broadcast unchanged to LogManager.enqueue, together with the receiving
 * context, and does no processing itself.
 */
package com.baidu.baidulife.common.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 用于接收log广播
 * 
 * 
 */
public class LogReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogManager.enqueue(context, intent);
    }

}
