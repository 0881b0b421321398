package com.baidu.baidulife.common.net;

/**
 * Used to identify the current network connection mode.
 * 
 */
public enum ConnectionMode {
    /** Online mode. */
    ONLINE,
    
    /** Offline mode */
    OFFLINE;
}
