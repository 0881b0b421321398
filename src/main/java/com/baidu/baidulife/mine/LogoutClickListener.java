/*
 * Handles the title bar's logout button by asking for confirmation in an AlertDialog. The positive
 * button logs out through LogoutConfirmListener; the negative one only closes the dialog. Nothing
 * is shown while the fragment has no activity, since the builder needs one as its context.
 */
package com.baidu.baidulife.mine;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;

final class LogoutClickListener implements View.OnClickListener {
    final MineFragment owner;

    LogoutClickListener(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        FragmentActivity activity = owner.getActivity();
        if (activity != null) {
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setMessage(App.getInstance().getString(R.string.logout_tip))
                    .setPositiveButton(App.getInstance().getString(R.string.logout_sure), new LogoutConfirmListener(owner))
                    .setNegativeButton(App.getInstance().getString(R.string.stay_login), new StayLoggedInListener(owner)).create();
            dialog.show();
        }
    }
}
