/*
 * Negative-button handler for the half-account dialog that PayHandler shows after a successful
 * payment; it only dismisses the dialog.
 */
package com.baidu.baidulife.pay;

import android.content.DialogInterface;

final class PayCancelListener implements DialogInterface.OnClickListener {

    final PayFragment fragment;

    PayCancelListener(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
