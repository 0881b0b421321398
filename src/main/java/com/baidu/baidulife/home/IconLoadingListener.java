/*
 * When an icon finishes loading, stores its bitmap in HotCategoryIconCache's static map. The key
 * is the one given at construction, not the URI that was loaded.
 */
package com.baidu.baidulife.home;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

final class IconLoadingListener extends
		SimpleImageLoadingListener {
	
	final HotCategoryIconCache owner;
	
	IconLoadingListener(HotCategoryIconCache owner,String cachedHotCatgLogoUrlsJson) {
		super();
		this.owner = owner;
		this.iconKey = cachedHotCatgLogoUrlsJson;
	}

	private final String iconKey;
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap icon) {
		HotCategoryIconCache.iconCache.put(iconKey,icon);
	}
}
