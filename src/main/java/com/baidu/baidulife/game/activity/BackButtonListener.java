/*
 * Routes clicks from the back and regButton views of a GameBaseActivity: back calls the activity's
 * resultListener when one is set and otherwise finishes the activity, while regButton calls
 * showRegular.
 */
package com.baidu.baidulife.game.activity;

import android.view.View;

final class BackButtonListener implements View.OnClickListener {
    final GameBaseActivity activity;

    BackButtonListener(GameBaseActivity game) {
        this.activity = game;
    }

    @Override
    public final void onClick(View view) {
        if (view == activity.backButton) {
            // A set resultListener replaces finishing, and its isFinished return value is ignored.
            if (activity.resultListener != null) {
                activity.resultListener.isFinished();
            } else {
                activity.finish();
            }
        }
        if (view == activity.regButton) {
            activity.showRegular();
        }
    }
}
