/*
 * Resumes the splash check after the Alipay login. Both outcomes call measureLayout so startup
 * continues, and a failure also switches the account type back to 0.
 */
package com.baidu.baidulife.splash;

import com.baidu.baidulife.login.AccountManager;
import com.baidu.baidulife.login.LoginListener;

final class SplashLaunchCallback
    implements LoginListener
{
    final SplashActivity activity;

    SplashLaunchCallback(SplashActivity splashactivity)
    {
        activity = splashactivity;
    }

    @Override
    public final void onFailure()
    {
        AccountManager.getInstance().switchType(0);
        activity.measureLayout();
    }

    @Override
    public final void onSuccess()
    {
        activity.measureLayout();
    }
}
