/*
 * Map SDK listener that ignores network-state and permission-state callbacks; App builds it
 * through the byte constructor, whose argument is unused.
 */
package com.baidu.baidulife;

import com.baidu.mapapi.MKGeneralListener;

final class MapGeneralListener implements MKGeneralListener
{

    private MapGeneralListener()
    {
    }

    @Override
    public final void onGetNetworkState(int i)
    {
    }

    @Override
    public final void onGetPermissionState(int i)
    {
    }

    MapGeneralListener(byte paramByte)
    {
      this();
    }
}
