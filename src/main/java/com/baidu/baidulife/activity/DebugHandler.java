/*
 * Moves the cursor to the end of each of the debug activity's three domain fields when message 1
 * arrives. Any other message code is ignored.
 */
package com.baidu.baidulife.activity;

import android.os.Handler;
import android.os.Message;

/**
 * what 1：输入框填好之后，把光标移到各输入框的末尾
 */
final class DebugHandler extends Handler {
    final DebugActivity activity;

    DebugHandler(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            // setSelection with the text length puts the caret after the last character, so a
            // field holding 12 characters gets its caret at offset 12.
            activity.baseDomainInput.setSelection(activity.baseDomainInput.length());
            activity.updateDomainInput.setSelection(activity.updateDomainInput.length());
            activity.onekeyDomainInput.setSelection(activity.onekeyDomainInput.length());
        }
    }
}
