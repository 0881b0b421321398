/*
 * Stores the offline lottery flag from the request result: any non-zero data.offline means true
 * and 0 means false. When data is absent, the value set in SplashActivity.onCreate stays.
 */
package com.baidu.baidulife.splash;

import com.baidu.baidulife.App;

final class OfflineLotteryCallback
    implements SplashDataCallback
{
    final SplashActivity activity;

    OfflineLotteryCallback(SplashActivity splashactivity)
    {
        activity = splashactivity;
    }

    @Override
    public final void onData(Object obj)
    {
        OfflineLotteryResponse offlinelotteryresponse = (OfflineLotteryResponse)obj;
        if (offlinelotteryresponse.data != null)
            App.getAppComponents().setOfflineLottery(offlinelotteryresponse.data.offline != 0L);
    }
}
