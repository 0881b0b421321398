/*
 * Stand-in for the map SDK's listener of network and key states (com.baidu.mapapi.MKGeneralListener).
 */
package com.baidu.mapapi;

public interface MKGeneralListener {

    void onGetNetworkState(int state);

    void onGetPermissionState(int state);
}
