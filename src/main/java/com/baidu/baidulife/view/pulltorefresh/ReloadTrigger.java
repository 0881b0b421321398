/*
 * Refresh listener that starts a RELOAD on the controller's command. An AutoLoadMarker command is
 * cancelled and then loaded on the calling thread, and anything it throws is printed and sent to
 * the UI handler as a null RELOAD message. Any other command runs in a new LoadTask on
 * TaskExecutor2, after an unfinished previous task is cancelled.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.os.Message;

import com.baidu.baidulife.common.util.TaskExecutor2;

import java.util.concurrent.FutureTask;

final class ReloadTrigger implements RefreshListener {

    final PullToRefreshController controller;

    ReloadTrigger(PullToRefreshController controller) {
        this.controller = controller;
    }

    @Override
    public void onRefresh() {
        if (controller.command instanceof AutoLoadMarker) 
        {
            controller.command.cancel();
            try {
                controller.command.load(LoadType.RELOAD);
            }
            catch (Throwable e) {
                e.printStackTrace();
                Message.obtain(controller.uiHandler, LoadType.RELOAD.getId(), null)
                        .sendToTarget();
            }
        }
        else
        {
            if (controller.loadTask != null && !controller.loadTask.isDone() && !controller.loadTask.isCancelled()) 
            {
                controller.loadTask.cancel(true);
            }
            controller.loadTask = new FutureTask(new LoadTask(controller.uiHandler, controller.command, LoadType.RELOAD));
            TaskExecutor2.execute(controller.loadTask);
        }
    }
}
