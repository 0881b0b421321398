/*
 * Dialog item handler for DebugActivity. It copies the picked entry of passportUrls into the
 * onekey domain input field.
 */
package com.baidu.baidulife.activity;

import android.content.DialogInterface;

final class DebugThirdOptionListener implements
        DialogInterface.OnClickListener {

    /**
     * 外部Activity
     */
    final DebugActivity activity;

    DebugThirdOptionListener(DebugActivity act) {
        activity = act;
    }

    /**
     * 点击按钮时操作
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which indexes passportUrls directly, so the dialog's items must match that array's order
        // and length.
        activity.onekeyDomainInput
                .setText(DebugActivity.passportUrls[which]);
    }

}
