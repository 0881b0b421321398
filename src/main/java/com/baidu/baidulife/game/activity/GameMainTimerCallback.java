/*
 * Drives GameMainActivity's game clock through the GameCallback hooks. onReset and onDismiss start
 * a fresh Timer that fires a GameTickTask every 100 ms, and onHide stops that clock. onShow stops
 * the clock and ends the round: elapsed milliseconds become seconds, GameHelper.getGearIndex
 * grades them against the current config, and both values go to GameOverActivity before this
 * activity finishes.
 */
package com.baidu.baidulife.game.activity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.baidulife.game.callback.GameCallback;
import com.baidu.baidulife.game.util.GameHelper;

import java.util.Timer;

final class GameMainTimerCallback implements GameCallback {
    final GameMainActivity activity;

    GameMainTimerCallback(GameMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShow() {

        // Unlike onHide there are no null checks here, so onShow needs onReset to have created the
        // timer, the task and the handler first.
        activity.gameTimer.cancel();
        activity.timerTask.cancel();
        activity.handler.removeCallbacks(activity.restartTask);
        activity.stopGame(activity);
        // Example: an elapsedTime of 12300 gives 12.3 seconds, used both for the grade and for
        // GAME_TIME.
        int level = GameHelper.getGearIndex(activity.elapsedTime / 1000.0, GameMainActivity.currentGame);
        Intent intent = new Intent(activity, GameOverActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("GAME_RESULT", level);
        bundle.putDouble("GAME_TIME", activity.elapsedTime / 1000.0);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public final void onHide() {

        if (activity.timerTask != null) {
            activity.timerTask.cancel();
        }
        if (activity.gameTimer != null) {
            activity.gameTimer.cancel();
        }
        if (activity.handler != null) {
            activity.handler.removeCallbacks(activity.restartTask);
        }

    }

    @Override
    public final void onReset() {
        // A new Timer is built each time because a cancelled java.util.Timer rejects new tasks.
        // The first tick runs at once.
        activity.gameTimer = new Timer();
        activity.gameTimer
                .schedule((activity.timerTask = new GameTickTask(this)), 0, 100L);
    }

    @Override
    public final void onDismiss() {
        onReset();
    }
}
