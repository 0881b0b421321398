/*
 * A RelativeLayout that can hand its touch interception to a TouchInterceptor supplied through
 * InterceptorSetter.
 */
package com.baidu.baidulife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class RelativeLayoutWithTouchIntercept extends RelativeLayout
		implements InterceptorSetter {
	private TouchInterceptor interceptor;

	public RelativeLayoutWithTouchIntercept(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    }

    public RelativeLayoutWithTouchIntercept(Context context, AttributeSet attrs) {
    	super(context, attrs);
    }

    public RelativeLayoutWithTouchIntercept(Context context) {
    	super(context);
    }

    @Override
    public final void setInterceptor(TouchInterceptor interceptor) {
    	this.interceptor = interceptor;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	// The interceptor is asked first. RelativeLayout's default interception decides only when
    	// no interceptor is set or the interceptor declines.
    	return (interceptor != null && interceptor.intercept(ev)) 
    			|| super.onInterceptTouchEvent(ev);
    }
}
