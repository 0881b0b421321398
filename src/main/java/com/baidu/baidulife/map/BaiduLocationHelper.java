/*
 * Wraps one shared location client for the app. Callers register listeners and call startLocating;
 * LocationListenerImpl turns each result or failure into a message for LocationHandler, which
 * passes it to the listeners. Adding and removing listeners go through the same handler as
 * messages, so they are applied in order with result delivery. lastLocation and failed are package
 * fields that LocationListenerImpl writes and that this class reads. A NetworkReceiver built with
 * this helper listens for connectivity broadcasts.
 */
package com.baidu.baidulife.map;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Message;

import com.baidu.baidulife.App;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位帮助类,所有需要定位均需要使用此帮助类作为一个中介  </br>
 * 本类作为单例,以便进行同一时间只运行一个 {@link com.baidu.location.LocationClient} </br>
 * 这样便于进行多个activity同时定位时 {@link com.baidu.location.LocationClient} 不会多次重复创建</br>
 * 定位过程描述  :</br>
 * 1.保存监听器 , 定位类 </br>
 * 2.开始定位 </br>
 * 3.定位完成. 通知监听者定位结果 </br>
 * 4.监听者接受定位信息.做相关操作   </br>
 *
 *
 */
public final class BaiduLocationHelper {


    /**
     * 定位客户端
     */
    private LocationClient client;

    /**
     * 处理定位信息
     */
    final LocationHandler handler;

    /**
     * 上一次成功的定位结果
     */
    BDLocation lastLocation;

    /**
     * 是否失败
     */
    boolean failed;

    /**
     * 单例实例
     */
    private static volatile BaiduLocationHelper instance;
    /**
     * 网络变化的广播接收者
     */
    private NetworkReceiver networkReceiver;
    /**
     * 广播筛选器
     */
    private IntentFilter filter;

    /**
     * 私有构造函数,不允许拷贝以及自行创建实例
     */
    private BaiduLocationHelper() {
        // The handler is built first because the location listener and the add and remove calls
        // all post to it.
        this.handler = new LocationHandler(this);
        // Until a result has been accepted, the helper counts as failed.
        this.failed = true;
        LocationClientOption option = new LocationClientOption();
        //设置定位模式
        option.setPriority(2);
        option.setOpenGps(true);
        option.disableCache(true);
        option.setAddrType("all");
        //百度定位
        option.setCoorType("bd09ll");
        option.setProdName("baidulife");
        option.setScanSpan(0);
        option.setPoiNumber(5);
        option.setPoiDistance(1000);
        option.setPoiExtraInfo(true);
        this.client = new LocationClient(App.getInstance());
        this.client.setLocOption(option);
        // LocationListenerImpl receives the client's callbacks and forwards them to the handler as
        // messages.
        this.client.registerLocationListener(new LocationListenerImpl(this));
        this.networkReceiver = new NetworkReceiver(this);
        this.filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is unregistered only in finalize.
        App.getInstance().registerReceiver(networkReceiver, filter);
    }

    /**
     * 获得一个单例对象
     *
     * @return 一个 {@link BaiduLocationHelper} 对象
     */
    public static synchronized BaiduLocationHelper getInstance() {
        // Creates the helper lazily; the method is synchronized, so two first callers cannot build
        // two clients.
        if (instance == null) {
            instance = new BaiduLocationHelper();
        }
        return instance;
    }

    /**
     * 获得一个存在的实例。本单例类不存在实例时抛出一个异常
     *
     * @return 一个 {@link BaiduLocationHelper} 实例
     */
    public static synchronized BaiduLocationHelper requireInstance() {
        // Unlike getInstance, never creates the helper; a caller that runs before any getInstance
        // call gets an IllegalStateException.
        if (instance == null) {
            throw new IllegalStateException("not init");
        }
        return instance;
    }

    /**
     * 添加一个定位监听器 ,当且仅当 listener 是不存在于监听器队列是才会添加
     *
     * @param listener 需要添加的定位监听器
     */
    public final void addListener(BDLocationListener listener) {
        if (listener != null) {
            // Queues the listener instead of adding it directly. The handler inserts it in message
            // order and drops a duplicate, and a null listener is ignored.
            Message msg = new Message();
            msg.what = LocationHandler.ARG_MESSAGE_ADD;
            msg.obj = listener;
            this.handler.sendMessage(msg);
        }
    }

    /**
     * 删除一个定位监听器
     *
     * @param listener 需要删除的定位监听器
     */
    public final void removeListener(BDLocationListener listener) {
        if (listener != null) {
            // Removal is queued the same way, so a result posted before this message still reaches
            // the listener.
            Message msg = new Message();
            msg.what = LocationHandler.ARG_MESSAGE_REMOVE;
            msg.obj = listener;
            handler.sendMessage(msg);
        }
    }

    /**
     * 若百度Api未执行,打开并开始运行Api , 然后请求定位.
     */
    public final void startLocating() {
        // Each call asks for one fix. LocationListenerImpl stops the client after every location
        // callback, so the next call starts it again.
        if (client != null) {
            if (!client.isStarted()) {
                client.start();
            }
            // 请求定位
            client.requestLocation();
        }
    }

    /**
     * 不允许克隆一个引用
     *
     * @return 永远抛出一个异常
     */
    @Override
    protected final Object clone() {
        throw new UnsupportedOperationException();
    }

    /**
     * 获取上一次的定位信息
     *
     * @return 定位信息
     */
    public final BDLocation getLastLocation() {
        // Set by LocationListenerImpl from accepted location or POI results. It is null until one
        // arrives and is not cleared when a later attempt fails.
        return lastLocation;
    }

    /**
     * 关闭百度Api,并不意味着清空了监听列表
     */
    public final void stopLocating() {
        if (client != null) {
            client.stop();
        }
    }

    /**
     * 最后的回收资源
     */
    @Override
    protected final void finalize() {
        if (client != null) {
            client.stop();
        }
        if (networkReceiver != null) {
            App.getInstance().unregisterReceiver(networkReceiver);
        }
    }

}
