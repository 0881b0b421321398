/*
 * Cancel listener for GameStartActivity's lotteryDialog: cancelling that dialog aborts
 * startRequest through the app-wide request listener, and does nothing when startRequest was never
 * built.
 */
package com.baidu.baidulife.game.activity;

import android.content.DialogInterface;

import com.baidu.baidulife.App;

final class LotteryRequestCancelListener implements android.content.DialogInterface.OnCancelListener {
    final GameStartActivity activity;

    LotteryRequestCancelListener(GameStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (activity.startRequest != null) {
            App.getInstance().getListener().abort(activity.startRequest, activity, true);
        }
    }
}
