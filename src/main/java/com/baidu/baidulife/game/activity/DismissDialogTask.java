/*
 * Posted by GameStartActivity three seconds after exchangeRequest fails; it hides lotteryDialog if
 * it is still showing and, unlike DelayedDismissTask, leaves the activity open.
 */
package com.baidu.baidulife.game.activity;

final class DismissDialogTask implements Runnable {
    final GameStartActivity activity;

    DismissDialogTask(GameStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity != null) {
            if (activity.lotteryDialog != null && activity.lotteryDialog.isShowing()) {
                activity.lotteryDialog.dismiss();
            }
        }
    }
}
