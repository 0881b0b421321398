/*
 * Broadcast receiver that restarts location through BaiduLocationHelper when a network connection
 * is active and the helper's failed flag is set.
 */
package com.baidu.baidulife.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络恢复时，若上次定位失败则重新定位
 */
final class NetworkReceiver extends BroadcastReceiver {
    final BaiduLocationHelper helper;

    NetworkReceiver(BaiduLocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // Every broadcast is handled the same way: only the current connectivity state matters,
        // not the intent's contents.
        if (info != null && info.isConnected() && helper.failed) {
            helper.startLocating();
        }
    }
}
