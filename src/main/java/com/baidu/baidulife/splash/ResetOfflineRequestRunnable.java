/*
 * Clears the static offline-request flag, so a later SplashActivity.onCreate may send a new
 * offline lottery request.
 */
package com.baidu.baidulife.splash;

final class ResetOfflineRequestRunnable
    implements Runnable
{
    final OfflineRequestDoneCallback callback;

    ResetOfflineRequestRunnable(OfflineRequestDoneCallback offlinerequestdonecallback)
    {
        callback = offlinerequestdonecallback;
    }

    @Override
    public final void run()
    {
        SplashActivity.offlineRequestInFlight = false;
    }
}
