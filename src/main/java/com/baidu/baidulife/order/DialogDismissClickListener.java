/*
 * Dialog button handler that leaves the order page whichever button is pressed; the order-info
 * failure dialog uses it as its only button.
 */
package com.baidu.baidulife.order;

import android.content.DialogInterface;

/**
 * 对话框点击后返回
 * 
 */
final class DialogDismissClickListener implements DialogInterface.OnClickListener {

    final OrderFragment fragment;

    DialogDismissClickListener(final OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        fragment.goBack();
    }
}
