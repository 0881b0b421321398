/*
 * Posted by GameStartActivity one second after startRequest fails; it dismisses failDialog and
 * finishes the activity only if that dialog is still showing.
 */
package com.baidu.baidulife.game.activity;

final class DelayedDismissTask implements Runnable {
    final GameStartActivity activity;

    DelayedDismissTask(GameStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this != null) {
            if (activity.failDialog != null && activity.failDialog.isShowing()) {
                activity.failDialog.dismiss();
                activity.finish();
            }
        }
    }
}
