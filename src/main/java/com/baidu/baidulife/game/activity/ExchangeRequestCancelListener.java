/*
 * Set on the gameDialog that the start button shows while exchangeRequest runs; cancelling that
 * dialog aborts the pending exchangeRequest through the app-wide request listener.
 */
package com.baidu.baidulife.game.activity;

import android.content.DialogInterface;

import com.baidu.baidulife.App;

final class ExchangeRequestCancelListener implements DialogInterface.OnCancelListener {
    final GameStartActivity activity;

    ExchangeRequestCancelListener(GameStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Still null until the start button has been pressed once.
        if (activity.exchangeRequest != null) {
            App.getInstance().getListener().abort(activity.exchangeRequest, activity, true);
        }
    }
}
