/*
 * Tapping the splash image skips the rest of the display time and leaves through goToNextScreen.
 */
package com.baidu.baidulife.splash;

import android.view.View;

final class SplashClickListener
    implements android.view.View.OnClickListener
{
    final SplashActivity activity;

    SplashClickListener(SplashActivity splashactivity)
    {
        activity = splashactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.goToNextScreen();
    }
}
