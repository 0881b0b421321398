/*
 * The "no" button of the login share dialog: it opens the normal login page instead and closes the
 * dialog.
 */
package com.baidu.baidulife.login;

import android.content.DialogInterface;

import com.baidu.baidulife.base.BaseFragment;

final class ShareLoginCancelListener implements DialogInterface.OnClickListener {
    private final BaseFragment fragment;
    /* synthetic */ final ShareLoginAccount outerAccount;

    ShareLoginCancelListener(ShareLoginAccount outerAccount, BaseFragment fragment) {
        this.outerAccount = outerAccount;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ShareLoginAccount.startLoginActivity(this.fragment);
        dialog.dismiss();
    }
}
