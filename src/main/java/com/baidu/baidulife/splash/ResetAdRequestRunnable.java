/*
 * Clears the static ad-request flag, so a later SplashCheckThread run may send a new splash ad
 * request.
 */
package com.baidu.baidulife.splash;

final class ResetAdRequestRunnable
    implements Runnable
{
    final AdRequestDoneCallback callback;

    ResetAdRequestRunnable(AdRequestDoneCallback adrequestdonecallback)
    {
        callback = adrequestdonecallback;
    }

    @Override
    public final void run()
    {
        SplashActivity.adRequestInFlight = false;
    }
}
