package com.baidu.baidulife.common.net;

/**
 * To record the current network connection type:{@link ConnectionMode}.
 * 
 */
public abstract class NetworkConfig {

    /** The default network connection mode - Online. */
    public static ConnectionMode mode = ConnectionMode.ONLINE;
}
