/*
 * Load listener that starts a LOAD_MORE on the controller's command. An AutoLoadMarker command is
 * cancelled and then loaded on the calling thread, and anything it throws reaches the UI handler
 * as a null LOAD_MORE message. Any other command runs in a new LoadTask on TaskExecutor2, after an
 * unfinished previous task is cancelled.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.os.Message;

import com.baidu.baidulife.common.util.TaskExecutor2;

import java.util.concurrent.FutureTask;

final class LoadMoreTrigger implements LoadMoreListener {
    final PullToRefreshController controller;

    LoadMoreTrigger(PullToRefreshController controller) {
        this.controller = controller;
    }

    @Override
    public void onLoadMore()
    {
        if (controller.command instanceof AutoLoadMarker)
        {
            controller.command.cancel();
            try {
                controller.command.load(LoadType.LOAD_MORE);
            }
            catch (Throwable e) {
                Message.obtain(controller.uiHandler, LoadType.LOAD_MORE.getId(), null)
                        .sendToTarget();
            }
        }
        else {
            if (controller.loadTask != null && !controller.loadTask.isDone()
                    && !controller.loadTask.isCancelled()) {
                controller.loadTask.cancel(true);
            }
            controller.loadTask = new FutureTask(new LoadTask(controller.uiHandler, controller.command, LoadType.LOAD_MORE));
            TaskExecutor2.execute(controller.loadTask);
        }
    }
}
