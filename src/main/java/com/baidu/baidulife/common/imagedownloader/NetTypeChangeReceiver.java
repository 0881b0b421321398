/*
 * Handles the connectivity broadcasts registered by ImageLoaderManager and re-applies the download
 * rule to every image loader. With Wi-Fi connected or connecting, downloads are allowed; otherwise
 * they are denied only when the no-picture setting is on.
 */
package com.baidu.baidulife.common.imagedownloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.baidulife.App;

/**
 * 网络状态变化监听器
 * 
 */
public class NetTypeChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The setting is read again on each broadcast, so a change made while the receiver is
        // registered takes effect on the next network event.
        final boolean fetchInMobile = App.getAppComponents().isNoPictureMode();
        // 无论怎么样先check是否是wifi
        final ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // wifi是否已连接或正在连接
        final boolean netWorkIsOk = wifi != null && (wifi.getState() == NetworkInfo.State.CONNECTED
                || wifi.getState() == NetworkInfo.State.CONNECTING);
        if (netWorkIsOk) {
            ImageLoaderManager.notifyWifiConnected();
        } else {
            // Example: on mobile data with the setting off, downloads stay allowed, as
            // updateNetworkState also leaves them when the setting is off.
            if (fetchInMobile) {
                ImageLoaderManager.notifyMobileConnected();
            }else{
                ImageLoaderManager.notifyWifiConnected();
            }
        }
    }

}
