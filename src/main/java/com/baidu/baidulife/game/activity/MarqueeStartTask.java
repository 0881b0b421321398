/*
 * Posted runnable that starts GameLotteryResultActivity's resultAnimation, which must already be
 * set when it runs.
 */
package com.baidu.baidulife.game.activity;

final class MarqueeStartTask implements Runnable {
    final GameLotteryResultActivity activity;

    MarqueeStartTask(GameLotteryResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.resultAnimation.start();
    }
}
