/*
 * Static helpers that classify the active connection and read the device id, using system services
 * looked up lazily from a stored context. init must run before the first lookup, because the lazy
 * getters call getSystemService on that context. reset clears the context and both cached
 * services, so init is needed again before further use. The services sit in volatile fields behind
 * double-checked locking, so concurrent first calls look each one up only once.
 */
package com.baidu.baidulife.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * <p>
 * This is a util class to get current network status and device id.
 * 
 */
public class NetworkUtil {
    private static volatile ConnectivityManager connectivityManager = null;
    private static volatile TelephonyManager telephonyManager = null;
    
    private static Context appContext;

    public static void reset() {
        telephonyManager = null;
        connectivityManager = null;
        appContext = null;
    }

    public static void init(Context context) {
        appContext = context;
    }

    /**
     * 判断当前手机网络类型
     * 
     * @return 返回网络类型
     */
    public static NetworkType getNetworkType2() {
        NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
        // A null info means there is no active connection, and an info that exists but is not
        // available is treated the same way.
        if (null == info || !info.isAvailable()) {
            return NetworkType.NOT_AVAILABLE;
        } else {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.WIFI;
            } else {
                // Any active network that is not Wi-Fi is classed by the telephony network type:
                // the listed types, LTE included, give THIRD_GENERATION, and every other value,
                // including an unknown type, falls through to SECOND_GENERATION.
                switch (getTelephonyManager().getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return NetworkType.THIRD_GENERATION;
                    default:
                        return NetworkType.SECOND_GENERATION;
                }
            }

        }
    }

    /**
     * 获取设备ID
     * 
     * @return 设备ID
     */
    public static String getDeviceId() {
        TelephonyManager telephonyManager = getTelephonyManager();
        // A null id from the telephony service becomes an empty string, so this method itself
        // never returns null.
        return telephonyManager.getDeviceId() == null ? "" : telephonyManager
                .getDeviceId();
    }

    private static ConnectivityManager getConnectivityManager() {
        if (null == connectivityManager) {
            synchronized (NetworkUtil.class) {
                if (null == connectivityManager) {
                    connectivityManager = (ConnectivityManager) appContext
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                }
            }
        }
        return connectivityManager;
    }

    private static TelephonyManager getTelephonyManager() {
        if (null == telephonyManager) {
            synchronized (NetworkUtil.class) {
                if (null == telephonyManager) {
                    telephonyManager = (TelephonyManager) appContext
                            .getSystemService(Context.TELEPHONY_SERVICE);
                }
            }
        }
        return telephonyManager;
    }
}
