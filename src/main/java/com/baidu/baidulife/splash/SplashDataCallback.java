/*
 * Receives the parsed result object of a finished splash-area request. Each shown implementer
 * casts it to its expected type.
 */
package com.baidu.baidulife.splash;

interface SplashDataCallback
{
	void onData(Object obj);
}
