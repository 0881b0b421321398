/*
 * Positive-button handler for the dialog that PayHandler shows when the current account is a half
 * account after payment.
 */
package com.baidu.baidulife.pay;

import android.content.DialogInterface;

import com.baidu.baidulife.login.AccountManager;
import com.baidu.baidulife.login.AlipayAccount;

final class PayConfirmListener implements DialogInterface.OnClickListener {

    final PayFragment fragment;

    PayConfirmListener(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reads the current account at click time instead of keeping one from when the dialog was
        // built; fetchNormalizedAccount runs only if that account is still a half account.
        AlipayAccount account = (AlipayAccount) AccountManager.getInstance().getCurrentAccount();
        if (account != null && account.isHalfAccount())
            account.fetchNormalizedAccount();
        dialog.dismiss();
    }

}
