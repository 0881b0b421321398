/*
 * Runs on the Timer thread: it posts a new ScoreUpdateTask to the activity's handler and keeps it
 * as restartTask so that stopping can remove it.
 */
package com.baidu.baidulife.game.activity;

import java.util.TimerTask;

final class GameTickTask extends TimerTask {
    final GameMainTimerCallback callback;

    GameTickTask(GameMainTimerCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.activity.handler
                .post(callback.activity.restartTask = new ScoreUpdateTask(this));
    }
}
