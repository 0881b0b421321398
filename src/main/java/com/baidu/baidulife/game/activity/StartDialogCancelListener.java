/*
 * Cancel listener for failDialog: cancelling it after a failed start request dismisses the dialog
 * and finishes GameStartActivity, the same end that DelayedDismissTask reaches after one second.
 */
package com.baidu.baidulife.game.activity;

import android.content.DialogInterface;

final class StartDialogCancelListener implements android.content.DialogInterface.OnCancelListener {
    final GameStartActivity activity;

    StartDialogCancelListener(GameStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (activity.failDialog != null) {
            activity.failDialog.dismiss();
        }
        activity.finish();
    }
}
