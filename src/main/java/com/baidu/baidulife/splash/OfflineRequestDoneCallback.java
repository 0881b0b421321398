/*
 * Handles the end of the offline lottery request by posting ResetOfflineRequestRunnable to the
 * activity's handler, so the flag clears on the main thread.
 */
package com.baidu.baidulife.splash;

final class OfflineRequestDoneCallback
    implements SplashDoneCallback
{
    final SplashActivity activity;

    OfflineRequestDoneCallback(SplashActivity splashactivity)
    {
        activity = splashactivity;
    }

    @Override
    public final void onDone()
    {
        activity.handler.post(new ResetOfflineRequestRunnable(this));
    }
}
