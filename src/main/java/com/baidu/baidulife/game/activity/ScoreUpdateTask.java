/*
 * Runs on the handler once per 100 ms tick: it adds 100 to elapsedTime, shows the total in seconds
 * and lights the grade image for the current gear.
 */
package com.baidu.baidulife.game.activity;

import com.baidu.baidulife.R;
import com.baidu.baidulife.game.util.GameHelper;

final class ScoreUpdateTask implements Runnable {
    final GameTickTask task;

    ScoreUpdateTask(GameTickTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // Time is counted by ticks rather than read from a clock, so a delayed handler also delays
        // the displayed time.
        task.callback.activity.elapsedTime += 100.0;
        // Example: after 123 ticks elapsedTime is 12300, so the text reads 12.3.
        final double interval = task.callback.activity.elapsedTime / 1000.0;
        // update textview
        task.callback.activity.timeTextView.setText(interval + "");

        // update gear index light
        final int note = GameHelper.getGearIndex(interval, GameMainActivity.currentGame);
        // Gear 0 to 4 lights F, C, B, A and S in turn, and other values change nothing. This code
        // only sets lit images, so grades lit earlier stay lit.
        switch (note) {
        case 0:
            task.callback.activity.scoreFImage.setBackgroundResource(R.drawable.game_light_f);
            task.callback.activity.scoreFImage.refreshDrawableState();
            break;
        case 1:
            task.callback.activity.scoreCImage.setBackgroundResource(R.drawable.game_light_c);
            task.callback.activity.scoreCImage.refreshDrawableState();
            break;
        case 2:
            task.callback.activity.scoreBImage.setBackgroundResource(R.drawable.game_light_b);
            task.callback.activity.scoreBImage.refreshDrawableState();
            break;
        case 3:
            task.callback.activity.scoreAImage.setBackgroundResource(R.drawable.game_light_a);
            task.callback.activity.scoreAImage.refreshDrawableState();
            break;
        case 4:
            task.callback.activity.scoreSImage.setBackgroundResource(R.drawable.game_light_s);
            task.callback.activity.scoreSImage.refreshDrawableState();
            break;
        default:
            break;
        }

    }
}
