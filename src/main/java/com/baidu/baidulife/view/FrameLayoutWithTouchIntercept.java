/*
 * Gives a settable TouchInterceptor the first look at each touch event headed for children. A true
 * result makes this layout take over the gesture; otherwise FrameLayout's default interception
 * applies.
 */
package com.baidu.baidulife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 一个可以监听触屏事件并拦截触屏事件的FrameLayout
 * 
 */
public class FrameLayoutWithTouchIntercept extends FrameLayout implements InterceptorSetter {
	private TouchInterceptor interceptor;

	public FrameLayoutWithTouchIntercept(Context context) {
		super(context);
	}

	public FrameLayoutWithTouchIntercept(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FrameLayoutWithTouchIntercept(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public final void setInterceptor(TouchInterceptor interceptor) {
		this.interceptor = interceptor;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (interceptor != null) {
			Boolean ret = interceptor.intercept(event);
			// The Boolean is unboxed, so the interceptor must not return null.
			if (ret.booleanValue()) {
				return true;
			}
		}
		return super.onInterceptTouchEvent(event);
	}
}
