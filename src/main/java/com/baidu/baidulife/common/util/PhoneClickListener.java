/*
 * Dialog list click listener that opens the dialer with the chosen number filled in; it does not
 * place the call.
 */
package com.baidu.baidulife.common.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 在号码列表中选中一个号码后拨号
 */
final class PhoneClickListener implements DialogInterface.OnClickListener {
    private final String[] phones;
    private final Context context;

    PhoneClickListener(String[] phones, Context context) {
        this.phones = phones;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the index of the tapped item, so phones must be in the same order as the
        // dialog's list.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones[which]));
        // NEW_TASK lets the dialer start even when context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
