/*
 * Cancel listener for the first progress dialog in GameStartActivity.onCreate: cancelling it while
 * the config loads aborts startRequest, and the activity stays open, so a later start press
 * resends the request.
 */
package com.baidu.baidulife.game.activity;

import android.content.DialogInterface;

import com.baidu.baidulife.App;

final class StartRequestCancelListener implements android.content.DialogInterface.OnCancelListener {
    final GameStartActivity activity;

    StartRequestCancelListener(GameStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (activity.startRequest != null) {
            App.getInstance().getListener().abort(activity.startRequest, activity, true);
        }
    }
}
