/*
 * Signals that a splash-area request has ended, whether it finished or failed, after any data
 * callback.
 */
package com.baidu.baidulife.splash;

interface SplashDoneCallback
{
	void onDone();
}
