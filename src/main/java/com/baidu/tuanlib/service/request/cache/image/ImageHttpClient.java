/*
 * Apache HttpClient for image downloads. It uses a pooled connection manager, a 15 s connect
 * timeout and a 30 s read timeout, and picks routes through the JVM's default ProxySelector, so
 * the system proxy settings apply.
 */
package com.baidu.tuanlib.service.request.cache.image;

import java.net.ProxySelector;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.HttpConnectionParams;

/**
 * 下载图片用的HttpClient，按系统的代理设置连接
 */
final class ImageHttpClient extends DefaultHttpClient {
    final ImageCache cache;

    ImageHttpClient(ImageCache cache) {
        super(new PoolingClientConnectionManager());
        this.cache = cache;
        HttpConnectionParams.setConnectionTimeout(getParams(), 15000);
        HttpConnectionParams.setSoTimeout(getParams(), 30000);
        setRoutePlanner(new ProxySelectorRoutePlanner(getConnectionManager().getSchemeRegistry(),
                ProxySelector.getDefault()));
    }
}
