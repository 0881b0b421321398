/*
 * Handles the end of the splash ad request by posting ResetAdRequestRunnable to the activity's
 * handler, so the in-flight flag is cleared on the main thread.
 */
package com.baidu.baidulife.splash;

final class AdRequestDoneCallback
    implements SplashDoneCallback
{
    final SplashActivity activity;

    AdRequestDoneCallback(SplashActivity splashactivity)
    {
        activity = splashactivity;
    }

    @Override
    public final void onDone()
    {
        activity.handler.post(new ResetAdRequestRunnable(this));
    }
}
