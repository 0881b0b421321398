/*
 * Aborts the order page's pending phone-binding and discount requests when its loading dialog is
 * cancelled. Cancelling a discount query also puts the quantity field back to the last quantity
 * the server accepted.
 */
package com.baidu.baidulife.order;

import android.content.DialogInterface;

/**
 * 回退管理
 * 
 */
final class CancelRequestListener implements DialogInterface.OnCancelListener {
    /** 订单fragment */
    final OrderFragment fragment;

    /**
     * 构造函数
     * 
     * @param fragment
     *            订单fragment
     */
    CancelRequestListener(final OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        if (fragment.bindPhoneRequest != null) {
            fragment.getMapiService().abort(fragment.bindPhoneRequest, fragment, true);
        }
        if (fragment.discountRequest != null) {
            fragment.getMapiService().abort(fragment.discountRequest, fragment, true);
            // Resetting the text runs afterTextChanged again, where the quantity now equals
            // lastValidQuantity, so no new query is scheduled.
            fragment.quantityEdit.setText(String.valueOf(fragment.lastValidQuantity));
        }
    }

}
