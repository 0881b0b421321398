/*
 * Callback that receives a MotionEvent and answers with a boxed Boolean.
 */
package com.baidu.baidulife.view;

import android.view.MotionEvent;

public interface TouchInterceptor {
	Boolean intercept(MotionEvent ev);
}
