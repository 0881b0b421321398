/*
 * Static in-memory map from a sized icon URL to its Bitmap. getIcon reads it and clearIcons
 * empties it. preloadIcons runs only in the main process and fetches each hot-category icon at
 * 90x90 through a dedicated image loader. Its URL list comes from a cached string or a built-in
 * default list. Each finished load is stored by IconLoadingListener under the URL built by
 * ImageUrlBuilder, so getIcon must be called with that built URL.
 */
package com.baidu.baidulife.home;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.baidulife.App;
import com.baidu.baidulife.common.imagedownloader.AppImageLoader;
import com.baidu.baidulife.common.imagedownloader.AssetAndDrawableImageDownloader;
import com.baidu.baidulife.common.util.ImageUrlBuilder;
import com.baidu.baidulife.common.util.Logger2;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.HashMap;

/** 
 * 存储首页热门分类图标的内存中图片缓存
 */
public final class HotCategoryIconCache {
	// 用于在内存中缓存图片
	static HashMap iconCache = new HashMap();
	
	/**
	 * Created on the first getInstance call.
	 */
	private static HotCategoryIconCache  instance;
	
	private HotCategoryIconCache() {
		
	}
	
	public static Bitmap getIcon(String url) {
		return (Bitmap) iconCache.get(url);
	}
	
	public static HotCategoryIconCache getInstance() {
		if (instance == null) {
			instance = new HotCategoryIconCache();
		}
		return instance;
	}
	
	public static void clearIcons() {
		iconCache.clear();
		Logger2.debug("test", "mHotCatgIconMap size=" + iconCache.size());
	}
	
	public void preloadIcons(Context context) {
		String processName = null;
		// Finds this process's name by matching its pid among the running processes. If no entry
		// matches, the name stays null and the method returns.
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				processName = appProcess.processName;
				break;
			}
		}

		// 仅在主进程中预加载
		if (!"com.baidu.baidulife".equals(processName)) {
			return;
		}
		
		// A separate loader with four threads, a 2 MB memory cache and LIFO task order.
		ImageLoader loader = new AppImageLoader(
				new ImageLoaderConfiguration.Builder(context)
						.threadPriority(Thread.NORM_PRIORITY - 2)
						.threadPoolSize(4).memoryCacheSize(1024 * 1024 * 2)
						.denyCacheImageMultipleSizesInMemory()
						.discCacheFileNameGenerator(new Md5FileNameGenerator())
						.imageDownloader(
								new AssetAndDrawableImageDownloader(context))
						.tasksProcessingOrder(QueueProcessingType.LIFO).build());

		DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory()
		.cacheOnDisc()
		.build();
		
		String[] imgUrls;
		
		String jsonStr = App.getAppComponents().getCachedHotCatgLogoUrlsJson();
		Logger2.debug("test", "get cachedHotCatgLogoUrlsJson=" + jsonStr);
		// The cached value is split on newlines into one URL per line.
		if (jsonStr != null) {
			imgUrls = jsonStr.split("\n");
		} else {
			imgUrls = defaultIconUrls;
		}
		
		for (int i = 0; i < imgUrls.length; i++) {
			String originUrl = imgUrls[i];
			// The cache key is the 90x90 URL, while the download uses the original URL.
			String mediumIconUrl = ImageUrlBuilder.build(originUrl, 90, 90, 90);
			// Icons already in the map are not requested again.
			if (iconCache.get(mediumIconUrl) == null) {
				loader.loadImage(originUrl, new ImageSize(90, 90), displayOptions,
						new IconLoadingListener(this,mediumIconUrl));
			}
		}
	}
	
	
	/**
	 * The eight URLs used when no cached string is present.
	 */
	private final static String[] defaultIconUrls =  new String[] {
			"http://img.example/tuangou/pic/item/bd70426034a85edfc4d5ff324b540923dd547502.jpg",
			"http://img.example/tuangou/pic/item/734f12f3d7ca7bcbe7a4c73ebc096b63f724a881.jpg",
			"http://img.example/tuangou/pic/item/6f4703950a7b0208b63e3ff060d9f2d3562cc8e9.jpg",
			"http://img.example/tuangou/pic/item/814b07d8bc3eb1356a81b7aaa41ea8d3fd1f4419.jpg",
			"http://img.example/tuangou/pic/item/f99dcf00baa1cd1102627231bb12c8fcc2ce2d8f.jpg",
			"http://img.example/tuangou/pic/item/35da1d3b5bb5c9ea178103f2d739b6003af3b375.jpg",
			"http://img.example/tuangou/pic/item/d089b986c9177f3e0035fc1c72cf3bc79f3d565a.jpg",
			"http://img.example/tuangou/pic/item/cc506c8b4710b912bbb4f6efc1fdfc039245226e.jpg"};
}
