/*
 * Posted with the display duration when the image appears. When it fires, it leaves the splash
 * through goToNextScreen.
 */
package com.baidu.baidulife.splash;

final class SplashTimeoutRunnable
    implements Runnable
{
    final SplashActivity activity;

    SplashTimeoutRunnable(SplashActivity splashactivity)
    {
        activity = splashactivity;
    }

    @Override
    public final void run()
    {
        activity.goToNextScreen();
    }
}
