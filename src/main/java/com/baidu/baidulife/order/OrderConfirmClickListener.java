package com.baidu.baidulife.order;

import android.content.DialogInterface;

/**
 * Confirmation handler for orders whose buy_tip asked the user to agree first. The positive button
 * starts payment with the stored order response, and the negative button does nothing beyond
 * closing the dialog.
 */
final class OrderConfirmClickListener implements DialogInterface.OnClickListener {
    private final PayResponse payResponse;
    final OrderFragment fragment;

    OrderConfirmClickListener(final OrderFragment fragment, final PayResponse payResponse) {
        this.fragment = fragment;
        this.payResponse = payResponse;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // 确定
            fragment.startPayment(payResponse);
        }
    }
}
