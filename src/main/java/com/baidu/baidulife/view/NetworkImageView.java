/*
 * ImageView that loads an http URL through the "image" RequestService or decodes a local file with
 * ImageDecodeTask. It falls back to the default image when the URL is empty or a download fails.
 * Each setImage first cancels the previous load, and callbacks are accepted only for the current
 * request. So a late response for an old URL cannot overwrite a newer image.
 */
package com.baidu.baidulife.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.tuanlib.app.BDApplication;
import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.RequestCallback;
import com.baidu.tuanlib.service.request.RequestService;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.cache.image.CacheRequest;

/**
 * 显示网络图片(经"image"服务下载)或本地图片文件(异步解码)的ImageView
 */
public class NetworkImageView extends ImageView implements RequestCallback {
	/**
	 * Boxed flag compared by identity with Boolean.FALSE. Autoboxed false values are that same
	 * cached object, so the comparison works.
	 */
	Boolean imageLoaded = false;
	Request currentRequest;
	String filePath;
	ImageDecodeTask decodeTask;
	/**
	 * Chooses request type 2 instead of 1 for the CacheRequest.
	 */
	boolean isPhoto;
	/**
	 * Resource id shown for empty URLs and failed downloads; 0 shows no image.
	 */
	int defaultImage;

	public NetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private static RequestService imageService() {
		return (RequestService) BDApplication.instance().getService("image");
	}

	/**
	 * http地址从网络取，其余当作本地文件路径；照片下载时报告进度
	 */
	public void setImage(String url) {
		reset();
		// Empty input shows the default image and is marked loaded at once.
		if (url == null || url.length() == 0) {
			setDefaultImage(defaultImage);
			imageLoaded = true;
		} else if (url.startsWith("http")) {
			currentRequest = new CacheRequest(url, isPhoto ? 2 : 1);
			imageService().exec(currentRequest, this);
		} else {
			filePath = url;
			decodeTask = new ImageDecodeTask(this);
			decodeTask.execute();
		}
	}

	final void setDefaultImage(int resId) {
		if (resId == 0) {
			setImageDrawable(null);
		} else {
			setImageResource(resId);
		}
	}

	/**
	 * 取消未完成的加载；返回是否有加载被取消
	 */
	protected boolean reset() {
		// Computed before anything is cleared, so the result reflects the load that was in
		// progress.
		boolean pending = currentRequest != null || decodeTask != null;
		if (currentRequest != null) {
			// Aborts the request with this view as its callback.
			imageService().abort(currentRequest, this, true);
			currentRequest = null;
		}
		if (decodeTask != null) {
			decodeTask.cancel(true);
			decodeTask = null;
		}
		filePath = null;
		imageLoaded = false;
		setImageDrawable(null);
		return pending;
	}

	@Override
	public void onRequestStart(Request request) {
	}

	@Override
	public void onRequestProgress(Request request, int current, int total) {
	}

	@Override
	public void onRequestFinish(Request request, Response response) {
		// Ignores responses for superseded requests and results that arrive after the image is
		// already set.
		if (Boolean.FALSE == imageLoaded && request == currentRequest) {
			setImageBitmap((Bitmap) response.getResult());
			imageLoaded = true;
			currentRequest = null;
		}
	}

	@Override
	public void onRequestFailed(Request request, Response response) {
		if (Boolean.FALSE == imageLoaded && request == currentRequest) {
			// A failed current download shows the default image and clears currentRequest, which
			// ends the load.
			setDefaultImage(defaultImage);
			imageLoaded = true;
			currentRequest = null;
		}
	}
}
