/*
 * Contract for objects that take a TouchInterceptor through setInterceptor.
 */
package com.baidu.baidulife.view;

public interface InterceptorSetter {
	void setInterceptor(TouchInterceptor interceptor);
}
