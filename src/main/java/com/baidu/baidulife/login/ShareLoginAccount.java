/*
 * Login through the shared account SDK. When the SDK already has a user and this app does not, it
 * asks through a dialog whether to reuse that login; the yes and no buttons go to
 * ShareLoginConfirmListener and ShareLoginCancelListener. In every other case it opens the SDK
 * login page straight away.
 */
package com.baidu.baidulife.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.activity.RootActivity;
import com.baidu.baidulife.base.BaseFragment;
import com.baidu.sapi2.BDAccountManager;
import com.baidu.sapi2.ui.LoginActivity;
import com.baidu.sapiupdate.LoginShareDlgDismissListener;

public final class ShareLoginAccount extends AccountBase{

    public final void loginWithShare(BaseFragment fragment, final LoginShareDlgDismissListener listener) {
        // All three must hold for the dialog: the tip is due, there is no local user id, and the
        // SDK reports a login.
        if (App.getAppComponents().shouldShowLoginShareTip() &&
                TextUtils.isEmpty(getUserId()) &&
                    BDAccountManager.getInstance().isLogin())
        {
            final FragmentActivity ac = fragment.getActivity();
             // When the fragment is detached, nothing is shown and the tip is not marked as shown,
             // so it can appear on a later call.
             if (ac != null) {
                 new AlertDialog.Builder(ac)
                         .setTitle(App.getInstance().getString(R.string.login_share_tip_title))
                         .setMessage(App.getInstance().getString(R.string.login_share_tip_content))
                         .setPositiveButton(App.getInstance().getString(R.string.yes), new ShareLoginConfirmListener(this, ac, fragment, listener))
                         .setNegativeButton(App.getInstance().getString(R.string.no), new ShareLoginCancelListener(this, fragment))
                         .create()
                         .show();

                 // Recorded only after show(), so shouldShowLoginShareTip can stop the tip from
                 // appearing again.
                 App.getAppComponents().onLoginShareTipShown();
             }
        } else {
             // 直接打开登录页
             startLoginActivity(fragment);
        }
    }

    static void startLoginActivity(BaseFragment fragment) {
        FragmentActivity ac = fragment.getActivity();
        if (ac != null) {
            Intent intent = new Intent(ac, LoginActivity.class);
            // 2: 登录请求码
            fragment.startActivityForResult(intent, 2);
        }
    }

    @Override
    public final void logout() {
        RootActivity.logout();
    }
}
