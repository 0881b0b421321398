/*
 * Dialog button handler for RootActivity whose onClick runs no code. It only keeps a reference to
 * the activity.
 */
package com.baidu.baidulife.activity;

import android.content.DialogInterface;

final class RootEmptyDialogListener implements DialogInterface.OnClickListener {

    /**
     * 外部Activity
     */
    final RootActivity activity;

    RootEmptyDialogListener(RootActivity act) {
        activity = act;
    }

    /**
     * 空实现
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
