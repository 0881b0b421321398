/*
 * Builds image loaders that share one configuration, and allows or denies their network downloads
 * based on Wi-Fi state and the app's no-picture setting. createImageLoader builds the
 * configuration once, adds each new loader to a static set and runs updateNetworkState. That
 * method registers or unregisters NetTypeChangeReceiver, which later calls notifyWifiConnected or
 * notifyMobileConnected as connectivity changes. The loader set, the configuration and the
 * receiver are static state shared by all callers. release unregisters the receiver, drops the
 * configuration and empties the set.
 */
package com.baidu.baidulife.common.imagedownloader;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.baidulife.App;
import com.baidu.baidulife.common.AppConfig;
import com.baidu.baidulife.common.util.Logger2;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ImageLoaderManager {

    /**
     * Every loader handed out and not yet unregistered; both notify methods walk this set to allow
     * or deny network downloads on each one.
     */
    private static final Set imageLoaders = new HashSet();
    /**
     * Built by the first createImageLoader and reused afterwards. While it is null,
     * updateNetworkState returns at once, so nothing is registered before the first loader or
     * after release.
     */
    private static ImageLoaderConfiguration imageLoaderConfig = null;
    private static NetTypeChangeReceiver netTypeReceiver;
    static IntentFilter netChangeFilter;

    public static ImageLoader createImageLoader(Context context) {
        ImageLoaderConfiguration config = null;
        if (imageLoaderConfig != null) {
            config = imageLoaderConfig;
        } else {
            // Two worker threads, a 2 MB memory cache (2 * 1024 * 1024 bytes), one cached size per
            // image, MD5 disc file names and last-in-first-out order, so the newest requests load
            // first. The downloader keeps the first caller's context for every later loader.
            final ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(
                    context).threadPriority(3).threadPoolSize(2)
                    .memoryCacheSize(2 * 1024 * 1024)
                    .denyCacheImageMultipleSizesInMemory()
                    .discCacheFileNameGenerator(new Md5FileNameGenerator())
                    .imageDownloader(
                            new AssetAndDrawableImageDownloader(context))
                    .tasksProcessingOrder(QueueProcessingType.LIFO);

            if (AppConfig.getInstance().isDebug()) {
                configBuilder.enableLogging();
            }
            config = configBuilder.build();
            imageLoaderConfig = config;
        }
        // The no-picture setting is passed on as pauseFetchInNetMobile. When it is on, loaders may
        // download only while Wi-Fi is connected or connecting.
        boolean fetchInMobile = App.getAppComponents().isNoPictureMode();
        // The first call registers for network changes before the loader is built. The second
        // call, after add, also tells the new loader whether it may download.
        updateNetworkState(fetchInMobile);
        final ImageLoader imageLoader = new AppImageLoader(config);
        imageLoaders.add(imageLoader);
        updateNetworkState(fetchInMobile);
        return imageLoader;
    }
    
    public static void notifyWifiConnected() {
        final Iterator it = imageLoaders.iterator();
        while (it.hasNext()) {
            final ImageLoader imageLoader = (ImageLoader) it.next();
            imageLoader.denyNetworkDownloads(false);
        }
    }

    /**
     * Only removes the loader from the set so later network changes skip it; nothing else about
     * the loader changes here.
     */
    public static void unregisterImageLoader(ImageLoader loader) {
        if (loader != null && imageLoaders != null) {
            imageLoaders.remove(loader);
        }
    }


    /**
     * 全局的图片加载是否要随着switch变化而变化,包括无网络等状况
     * @param pauseFetchInNetMobile 是否在移动网络下暂停加载图片
     */
    public static void updateNetworkState(boolean pauseFetchInNetMobile){
        if(imageLoaderConfig==null){
            return;
        }
        // 无论怎么样先check是否是wifi
        final ConnectivityManager cm = (ConnectivityManager) App.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // wifi是否已连接或正在连接
        boolean netWorkIsOk = wifi != null && (wifi.getState() == NetworkInfo.State.CONNECTED
                || wifi.getState() == NetworkInfo.State.CONNECTING);
        if (pauseFetchInNetMobile) {
            //切换到降级，注册监听网络切换
            if(netTypeReceiver==null||netChangeFilter==null){
                netTypeReceiver = new NetTypeChangeReceiver();
                netChangeFilter = new IntentFilter(
                        ConnectivityManager.CONNECTIVITY_ACTION);
            }
            App.getInstance().registerReceiver(netTypeReceiver, netChangeFilter);
            Logger2.log("NetTypeChangeReceiver", "registerReceiver"); 
            // Applies the current state straight away: with Wi-Fi up every loader may download,
            // otherwise every loader is denied.
            if(netWorkIsOk){
                notifyWifiConnected();
            }else{
                notifyMobileConnected();
            }
        } else {
                //取消监听网络切换，变成正常，图片变成wifi模式
                if(netTypeReceiver!=null){
                    try{
                        Logger2.log("NetTypeChangeReceiver", "unregisterReceiver"); 
                        App.getInstance().unregisterReceiver(netTypeReceiver);
                    }catch(IllegalArgumentException e){
                    }
                notifyWifiConnected(); 
            }
        }
    }
    

    /**
     * Denies network downloads on every registered loader, so only images that need no network
     * fetch can still load.
     */
    public static void notifyMobileConnected() {
        final Iterator iterator = imageLoaders.iterator();
        while (iterator.hasNext()) {
            ImageLoader loader = (ImageLoader) iterator.next();
            loader.denyNetworkDownloads(true);
        }
    }

    /**
     * The receiver field keeps its object after unregistering, so a later no-picture call
     * registers the same receiver again.
     */
    public static void release() {
        if(netTypeReceiver != null){
            // 接收器可能已被注销
            try{
                App.getInstance().unregisterReceiver(netTypeReceiver);
            }catch(IllegalArgumentException e){
            }
        }
        if (imageLoaderConfig != null) {
            // Clears the shared memory cache through a throwaway loader built on the shared
            // configuration, before the configuration is forgotten.
            new AppImageLoader(imageLoaderConfig).clearMemoryCache();
            imageLoaderConfig = null;
        }
        imageLoaders.clear();
    }
}
