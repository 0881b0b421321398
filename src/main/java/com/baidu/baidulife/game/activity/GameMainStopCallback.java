/*
 * Pauses GameMainActivity: it calls mainView.start(), cancels the tick task and the timer, removes
 * any queued restartTask, then shows the pause menu and returns true.
 */
package com.baidu.baidulife.game.activity;

final class GameMainStopCallback implements LotteryStateCheck {
    final GameMainActivity activity;

    GameMainStopCallback(GameMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean isFinished() {
        // stop Game View
        activity.mainView.start();
        // The null checks allow a pause before the clock was ever started.
        if (activity.timerTask != null) {
            activity.timerTask.cancel();
        }
        if (activity.gameTimer != null) {
            activity.gameTimer.cancel();
        }
        if (activity.handler != null) {
            activity.handler.removeCallbacks(activity.restartTask);
        }

        activity.showPauseMenu();

        return true;
    }
}
