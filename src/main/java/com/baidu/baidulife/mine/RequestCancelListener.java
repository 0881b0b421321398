/*
 * When the movie-order loading dialog is cancelled, aborts the pending movie-order request through
 * the callback's owning fragment.
 */
package com.baidu.baidulife.mine;

import android.content.DialogInterface;

final class RequestCancelListener implements DialogInterface.OnCancelListener {
    final MovieOrderCallback callback;

    RequestCancelListener(MovieOrderCallback request) {
        callback = request;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        callback.owner.cancelMovieOrderRequest();
    }
}
