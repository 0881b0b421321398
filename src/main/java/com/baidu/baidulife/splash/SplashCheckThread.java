/*
 * Decides on a worker thread whether the stored splash can be shown, and decodes it. It pads the
 * step to at least one second and then posts SplashNavigateRunnable to the main thread. After that
 * it sends the splash ad request unless one is already in flight.
 */
package com.baidu.baidulife.splash;

final class SplashCheckThread extends Thread
{
    final SplashActivity activity;

    SplashCheckThread(SplashActivity splashactivity)
    {
        activity = splashactivity;
    }

    @Override
    public final void run()
    {
        long l = System.currentTimeMillis();
        // The result starts as false, so any failed check leaves no splash marked valid.
        activity.hasValidSplash = false;
        if (activity.isWithinDisplayWindow() && activity.decodeCroppedSplash())
        {
            activity.hasValidSplash = true;
        } else
        {
            activity.hasValidSplash = false;
        }
        l = System.currentTimeMillis() - l;
        // keep the splash visible for at least one second
        if (l < 1000L)
        {
            try
            {
                Thread.sleep(1000L - l);
            }
            catch (InterruptedException interruptedexception)
            {
                interruptedexception.printStackTrace();
            }
        }
        activity.handler.post(new SplashNavigateRunnable(this));
        // The ad request is sent after navigation is posted, so an image downloaded now is only
        // used on a later launch.
        if (!SplashActivity.adRequestInFlight)
        {
            SplashActivity.adRequestInFlight = true;
            activity.splashRequests.requestSplash(new AdDataCallback(activity), new AdRequestDoneCallback(activity));
        }
    }
}
