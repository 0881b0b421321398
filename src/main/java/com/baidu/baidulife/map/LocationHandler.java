/*
 * Keeps the list of location listeners and passes each location, POI or failure result to them.
 * Everything arrives as messages sent by BaiduLocationHelper and LocationListenerImpl, so the list
 * is changed only inside handleMessage, in message order. A failure reaches listeners as
 * onReceiveLocation(null).
 */
package com.baidu.baidulife.map;

import android.os.Message;

import com.baidu.baidulife.view.OwnerHandler;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位处理类。接受监听者的注册，并处理百度定位后数据的回调处理
 */
final class LocationHandler extends OwnerHandler {

    /**
     * Codes for msg.what. ADD and REMOVE carry a listener in msg.obj, RECEIVE_LOCATION and
     * RECEIVE_POI carry a location, and RECEIVE_FAIL carries nothing.
     */
    static final int ARG_MESSAGE_RECEIVE_LOCATION = 0;
    static final int ARG_MESSAGE_RECEIVE_POI = 1;
    static final int ARG_MESSAGE_ADD = 2;
    static final int ARG_MESSAGE_REMOVE = 3;
    static final int ARG_MESSAGE_RECEIVE_FAIL = 4;

    /**
     * 监听器队列
     */
    private final List<BDLocationListener> listeners;

    /**
     * 此时等待队列中还有几个待响应的监听对象
     *
     * @return 等待队列中的个数
     */
    public final int getListenerCount() {
        return listeners.size();
    }

    protected LocationHandler(Object owner) {
        super(owner);

        this.listeners = new ArrayList<BDLocationListener>();
    }

    @Override
    public final void handleMessage(Message msg) {
        // A null owner drops every message, including add and remove.
        if (msg == null || getOwner() == null) {
            return;
        }
        switch (msg.what) {
            case ARG_MESSAGE_ADD:
                if (msg.obj == null || !(msg.obj instanceof BDLocationListener)) {
                    return;
                }
                BDLocationListener msgObj = (BDLocationListener) msg.obj;
                // contains uses equals, so a listener added twice is kept once.
                if (!this.listeners.contains(msgObj)) {
                    this.listeners.add(msgObj);
                }
                break;
            case ARG_MESSAGE_RECEIVE_LOCATION:
                if (msg.obj == null || !(msg.obj instanceof BDLocation)) {
                    return;
                }
                // Listeners are called in the order they were added. A listener that calls
                // addListener or removeListener here only posts a message, so the list does not
                // change during this loop.
                for (BDLocationListener bdlistener : listeners) {
                    bdlistener.onReceiveLocation((BDLocation) msg.obj);
                }
                break;
            case ARG_MESSAGE_RECEIVE_POI:
                if (msg.obj == null || !(msg.obj instanceof BDLocation)) {
                    return;
                }
                for (BDLocationListener bdlistener : listeners) {
                    bdlistener.onReceivePoi((BDLocation) msg.obj);
                }
                break;
            case ARG_MESSAGE_RECEIVE_FAIL:
                for (BDLocationListener bdlistener : listeners) {
                    // Listeners must accept a null location, since failures use this call.
                    bdlistener.onReceiveLocation(null);
                }
                break;
            case ARG_MESSAGE_REMOVE:
                if (msg.obj == null || !(msg.obj instanceof BDLocationListener)) {
                    return;
                }
                // Removing a listener that is not in the list does nothing.
                listeners.remove(msg.obj);
                break;

            default:
                break;
        }
    }
}
