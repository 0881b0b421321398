/*
 * Inflates one module layout and builds the FrameLayout.LayoutParams it is added with, returning
 * both together as an InflatedView. Setters chain; setInflater and setLayoutRes must be called
 * before build, while size, gravity and margins have defaults. Each build inflates a new view.
 */
package com.baidu.baidulife.view.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public final class ViewBuilder {

	private LayoutInflater inflater = null;
	
	private int layoutRes = 0;
	
	private int width = FrameLayout.LayoutParams.MATCH_PARENT;
	
	private int height = FrameLayout.LayoutParams.MATCH_PARENT;
	
	/**
	 * -1 leaves the gravity unset, which is FrameLayout's default.
	 */
	private int gravity = -1;
	
	private int marginLeft = 0;
	
	private int marginRight = 0;
	
	private int marginTop = 0;
	
	private int marginBottom = 0;
	
	public final ViewBuilder setLayoutRes(int layoutRes) {
		this.layoutRes = layoutRes;
		return this;
	}
	
	public final ViewBuilder setInflater(LayoutInflater inflater) {
		if(null == inflater)
			throw new NullPointerException("null == inflater");
		this.inflater = inflater;
		return this;
	}
	
	public final ViewBuilder setWidth(int width) {
		this.width = width;
		return this;
	}
	
	public final ViewBuilder setHeight(int height) {
		this.height = height;
		return this;
	}
	
	public final ViewBuilder setGravity(int gravity) {
		this.gravity = gravity;
		return this;
	}
	
	public final ViewBuilder setMarginLeft(int margin) {
		this.marginLeft = margin;
		return this;
	}
	
	public final ViewBuilder setMarginRight(int margin) {
		this.marginRight = margin;
		return this;
	}
	
	public final ViewBuilder setMarginTop(int margin) {
		this.marginTop = margin;
		return this;
	}
	
	public final ViewBuilder setMarginBottom(int margin) {
		this.marginBottom = margin;
		return this;
	}
	
	public final InflatedView build() {
		if(null == inflater)
			throw new IllegalStateException("inflater not init");
		
		// A value of 0 is taken as no layout chosen.
		if(0 == layoutRes) 
			throw new IllegalStateException("layout not init");
		
		// Inflated without a parent, so the root's own layout attributes are not applied. The
		// params built next take their place.
		View view = inflater.inflate(layoutRes, null);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, gravity);
		params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
		return new InflatedView(view, params);
	}
	
}
