/*
 * Confirms logout: it signs the account out, refreshes the fragment so it shows the logged-out
 * state and rebuilds its title bar, then closes the dialog.
 */
package com.baidu.baidulife.mine;

import android.content.DialogInterface;

import com.baidu.baidulife.App;
import com.baidu.baidulife.login.AccountManager;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final MineFragment owner;

    LogoutConfirmListener(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        App.getInstance();
        AccountManager.getInstance().logout();
        owner.refreshLoginState();
        dialog.dismiss();
    }
}
