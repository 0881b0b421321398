/*
 * Receives the location client's callbacks, rejects unusable results and forwards the rest to the
 * helper's LocationHandler as messages. A location is accepted only if it is non-null, has one of
 * the two accepted types and names a city. An accepted location becomes lastLocation and clears
 * failed. Every location callback stops the client, while a POI callback stops it only when the
 * result is accepted.
 */
package com.baidu.baidulife.map;

import android.os.Message;

import com.baidu.baidulife.App;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 定位回调.
 */

final class LocationListenerImpl implements BDLocationListener {


    final BaiduLocationHelper helper;

    LocationListenerImpl(BaiduLocationHelper helper) {

        this.helper = helper;
    }

    @Override
    public final void onReceiveLocation(BDLocation location) {
        // The app components get every raw result, including null and rejected ones, before any
        // check.
        App.getAppComponents().updateLocation(location);
        Message msg = new Message();
        // This failure message is sent by whichever rejection check fires first; success builds
        // its own message below.
        msg.what = LocationHandler.ARG_MESSAGE_RECEIVE_FAIL;
        if (location == null) {
            helper.failed = true;
            this.helper.handler.sendMessage(msg); //通知定位失败
            helper.stopLocating();
            return;
        }
        int locType = location.getLocType();
        // 61: GPS定位结果, 161: 网络定位结果
        if (locType != 61 && locType != 161) {
            helper.failed = true;
            helper.handler.sendMessage(msg);//通知监听者定位失败
            helper.stopLocating();
            return;
        }
        String city = location.getCity();
        if (city == null || city.length() == 0) { //city为空，则认为定位失败
            helper.failed = true;
            this.helper.handler.sendMessage(msg);//通知监听者定位失败
            helper.stopLocating();
            return;
        }
        helper.failed = false;
        this.helper.lastLocation = location;
        msg = new Message();
        msg.what = LocationHandler.ARG_MESSAGE_RECEIVE_LOCATION;
        msg.obj = location;
        this.helper.handler.sendMessage(msg); //通知监听者有地址信息获得
        helper.stopLocating();

    }

    @Override
    public final void onReceivePoi(BDLocation location) {
        // Rejected POI results are dropped silently: no failure message is sent, failed is
        // unchanged, and the client is not stopped.
        if (location == null) {
            return;
        }
        int locType = location.getLocType();
        // 61: GPS定位结果, 161: 网络定位结果
        if (locType != 61 && locType != 161) {
            return;
        }
        String city = location.getCity();
        if (city == null || city.length() == 0) { //city为空，则认为定位失败
            return;
        }
        // Stores the POI result as lastLocation but leaves failed as it was.
        this.helper.lastLocation = location;
        LocationHandler handler = this.helper.handler;
        Message msg = new Message();
        msg.what = LocationHandler.ARG_MESSAGE_RECEIVE_POI;
        msg.obj = location;
        handler.sendMessage(msg); //通知监听者有获得新的poi信息
        helper.stopLocating();
    }


}
