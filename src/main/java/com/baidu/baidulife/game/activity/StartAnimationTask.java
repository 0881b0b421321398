/*
 * Posted 10 ms after GameStartLotteryActivity.onStart to start iconAnimation, which only exists
 * when setupViews built the layout.
 */
package com.baidu.baidulife.game.activity;

final class StartAnimationTask implements Runnable {
    final GameStartLotteryActivity activity;

    StartAnimationTask(GameStartLotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.iconAnimation.start();
    }
}
