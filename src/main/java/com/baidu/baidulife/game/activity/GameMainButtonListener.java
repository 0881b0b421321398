/*
 * Handles the two buttons given at construction: both close GameMainActivity's pausePopup if it is
 * showing. The first then calls mainView.stop(), and exitButton finishes the activity.
 */
package com.baidu.baidulife.game.activity;

import android.view.View;
import android.widget.Button;

final class GameMainButtonListener implements android.view.View.OnClickListener {
    final GameMainActivity activity;
    private final Button button;
    private final Button exitButton;

    GameMainButtonListener(GameMainActivity game, Button b, Button exitButton) {
        this.activity = game;
        button = b;
        this.exitButton = exitButton;
    }

    @Override
    public final void onClick(View view) {
        // Both checks run on every click, so a view matching neither button does nothing.
        if (view == button) {
            if (activity.pausePopup.isShowing()) {
                activity.pausePopup.dismiss();
            }
            // Runs whether or not the popup was showing.
            activity.mainView.stop();
        }
        if (view == exitButton) {
            if (activity.pausePopup.isShowing()) {
                activity.pausePopup.dismiss();
            }
            activity.finish();
        }
    }
}
