/*
 * Stand-in for the map SDK's engine (com.baidu.mapapi.BMapManager). The stand-in map needs no key
 * and no network, so init always succeeds and reports nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    public BMapManager(Context context) {
    }

    public boolean init(String key, MKGeneralListener listener) {
        return true;
    }

    public void destroy() {
    }
}
