/*
 * Closes the GameBaseActivity's regularPopup when its regularLayout or the button given at
 * construction is clicked. Clicks on other views are ignored, and a hidden popup is left alone.
 */
package com.baidu.baidulife.game.activity;

import android.view.View;
import android.widget.Button;

final class DialogDismissListener implements View.OnClickListener {
    final GameBaseActivity activity;
    private final Button button;

    DialogDismissListener(GameBaseActivity game, Button b) {
        this.activity = game;
        button = b;
    }

    @Override
    public final void onClick(View view) {
        if (view == activity.regularLayout || view == button) {
            if (activity.regularPopup.isShowing()) {
                activity.regularPopup.dismiss();
            }
        }
    }
}
