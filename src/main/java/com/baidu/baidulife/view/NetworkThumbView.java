/*
 * Stores each finished image in one static BitmapSizer cache, shared by every instance and keyed
 * by request URL, before showing the bitmap.
 */
package com.baidu.baidulife.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.http.ImageRequest;
import com.baidu.tuanlib.util.MemCache;

public class NetworkThumbView extends NetworkImageView {
	private static final MemCache thumbCache = new BitmapSizer();
	public NetworkThumbView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public NetworkThumbView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onRequestFinish(Request request, Response response) {
		// Only the request still in flight is used, and only while imageLoaded is the FALSE
		// constant, so stale or repeated responses are ignored.
		if (Boolean.FALSE == imageLoaded && request == currentRequest) {
			Bitmap bitmap = (Bitmap)response.getResult();
			thumbCache.put(((ImageRequest) request).getUrl(), bitmap);
			setImageBitmap(bitmap);
			imageLoaded = true;
			currentRequest = null;
		}
	}
}
