/*
 * Posted from BaseFragment.onCreate. When the fragment requires login and AccountManager's user id
 * is null or empty, it shows the user_not_login toast and calls goBack, which pops the back stack
 * or finishes the activity.
 */
package com.baidu.baidulife.base;

import android.text.TextUtils;

import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.login.AccountManager;

final class LoginCheckRunnable implements Runnable {
    final BaseFragment fragment;

    LoginCheckRunnable(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.isLoginRequired()
                && TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
            UiUtils.showToastResId(R.string.user_not_login);
            fragment.goBack();
        }
    }
}
