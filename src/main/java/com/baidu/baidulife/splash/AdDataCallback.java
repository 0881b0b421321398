/*
 * Receives the splash ad payload from a finished request and starts a background thread that
 * checks the payload and downloads its image.
 */
package com.baidu.baidulife.splash;

final class AdDataCallback
    implements SplashDataCallback
{
    final SplashActivity activity;

    AdDataCallback(SplashActivity splashactivity)
    {
        activity = splashactivity;
    }

    @Override
    public final void onData(Object obj)
    {
        SplashAdData splashaddata = (SplashAdData)obj;
        (new AdDownloadThread(activity, splashaddata)).start();
    }
}
