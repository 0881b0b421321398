/*
 * The "yes" button of the login share dialog: it reads the SDK user's uid and names and asks for a
 * token asynchronously, and AuthTokenCallback later writes the account.
 */
package com.baidu.baidulife.login;

import android.app.Activity;
import android.content.DialogInterface;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.activity.RootActivity;
import com.baidu.baidulife.base.BaseFragment;
import com.baidu.sapi2.BDAccountManager;
import com.baidu.sapiupdate.LoginShareDlgDismissListener;

final class ShareLoginConfirmListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final BaseFragment fragment;
    private final LoginShareDlgDismissListener listener;
    /* synthetic */ final ShareLoginAccount outerAccount;

    ShareLoginConfirmListener(ShareLoginAccount outerAccount, Activity activity,
            BaseFragment fragment, LoginShareDlgDismissListener listener) {
        this.outerAccount = outerAccount;
        this.activity = activity;
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ShareLoginAccount shareLoginAccount = this.outerAccount;
        Activity activity = this.activity;
        String displayName = BDAccountManager.getInstance().getUserData("displayname");
        String username = BDAccountManager.getInstance().getUserData("username");
        BDAccountManager.getInstance().getUserData("ptoken");
        BDAccountManager.getInstance().getUserData("email");
        BDAccountManager.getInstance().getUserData("stoken");
        String uid = BDAccountManager.getInstance().getUserData("uid");
        // The token arrives later; the steps below run at once, so the user id may still be empty
        // when onLoginByShare and clearSession run.
        BDAccountManager.getInstance().getAuthTokenAsync(new AuthTokenCallback(shareLoginAccount, uid, username, displayName), activity);
        
        fragment.showToast(App.getInstance().getString(R.string.login_success));
        this.listener.onLoginByShare();
        dialog.dismiss();
        RootActivity.clearSession();
    }
}
