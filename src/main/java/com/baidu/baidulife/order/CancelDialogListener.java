/*
 * Cancelling the loading dialog dismisses it and calls the owning callback's retry(), which in the
 * subclasses here aborts the matching request.
 */
package com.baidu.baidulife.order;

import android.content.DialogInterface;

final class CancelDialogListener
    implements android.content.DialogInterface.OnCancelListener
{

    CancelDialogListener(RetryableRequestCallback retryablerequestcallback)
    {
        callback = retryablerequestcallback;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        callback.fragment.dismissLoading();
        callback.retry();
    }

    final RetryableRequestCallback callback;
}
