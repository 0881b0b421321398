/*
 * Runs on the main thread once the splash check is done. With a valid splash it shows the bitmap
 * in place of the RelativeLayout1 container, accepts taps, and schedules SplashTimeoutRunnable
 * after displayDuration. Otherwise it opens the next screen at once, choosing it as goToNextScreen
 * does: guide on first launch, root when a city is stored, else city selection. Unlike
 * goToNextScreen, it applies no fade transition.
 */
package com.baidu.baidulife.splash;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.activity.GuideActivity;
import com.baidu.baidulife.activity.RootActivity;
import com.baidu.baidulife.city.ChooseCityActivity;

final class SplashNavigateRunnable
    implements Runnable
{
    final SplashCheckThread thread;

    SplashNavigateRunnable(SplashCheckThread splashcheckthread)
    {
        thread = splashcheckthread;
    }

    @Override
    public final void run()
    {
        SplashActivity splash = thread.activity;
        if (splash.hasValidSplash)
        {
            ImageView imageview = (ImageView)splash.findViewById(R.id.splash_view);
            imageview.setImageDrawable(new BitmapDrawable(App.getInstance().getResources(), splash.splashBitmap));
            // Visibility 0 is VISIBLE and 8 is GONE. The image is shown and the container is
            // removed from layout.
            imageview.setVisibility(0);
            imageview.setOnClickListener(new SplashClickListener(splash));
            splash.findViewById(R.id.RelativeLayout1).setVisibility(8);
            // From here on, the back key navigates instead of being swallowed.
            splash.splashShowing = true;
            splash.timeoutRunnable = new SplashTimeoutRunnable(splash);
            // The delay is displayDuration from the config, for example 2500 ms for a display time
            // of 2.5. The runnable is kept in a field so goToNextScreen can cancel it.
            splash.handler.postDelayed(splash.timeoutRunnable, splash.displayDuration);
        } else
        {
            Intent intent;
            if (App.getAppComponents().isFirstLaunch())
            {
                App.getAppComponents().clearFirstLaunch();
                intent = new Intent(splash, GuideActivity.class);
            } else
            if (SplashActivity.hasSelectedCity())
            {
                intent = new Intent(splash, RootActivity.class);
            } else
            {
                intent = new Intent(splash, ChooseCityActivity.class);
                intent.putExtra("selectedCityFirst", true);
            }
            splash.startActivity(intent);
            splash.finish();
        }
    }
}
