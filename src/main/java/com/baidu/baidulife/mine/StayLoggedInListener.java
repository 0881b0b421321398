/*
 * The logout dialog's negative button: it closes the dialog and leaves login state unchanged.
 */
package com.baidu.baidulife.mine;

import android.content.DialogInterface;

final class StayLoggedInListener implements DialogInterface.OnClickListener {
    final MineFragment owner;

    StayLoggedInListener(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
