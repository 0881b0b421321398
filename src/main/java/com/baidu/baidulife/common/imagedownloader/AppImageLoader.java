/*
 * ImageLoader that can be created once per page and is initialized from the configuration it is
 * given.
 */
package com.baidu.baidulife.common.imagedownloader;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 每个页面一个的ImageLoader，共用同一个配置(和其中的缓存)，可以单独停止
 */
public final class AppImageLoader extends ImageLoader {
    public AppImageLoader(ImageLoaderConfiguration configuration) {
        // init runs in the constructor, so each instance can load images as soon as it is built.
        init(configuration);
    }
}
