/*
 * Runs on the main looper and turns a finished load into list state. It ends the refresh or
 * load-more indicator according to the load type, then lets the controller's LoadStrategy handle
 * the success or failure. Unless the owner page is paused, it then marks the first load as done,
 * sets the list's position limit and shows either a tips view or the normal list.
 */
package com.baidu.baidulife.view.pulltorefresh;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在UI线程上处理加载结果：what是LoadType的id，obj是LoadResult，失败时是Throwable或null
 */
final class UiHandler extends Handler {
    final PullToRefreshController controller;

    UiHandler(PullToRefreshController controller) {
        super(Looper.getMainLooper());
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadType type = LoadType.fromId(msg.what);
        BDPullToRefreshListView listView = controller.listView;
        LoadStrategy command = controller.command;
        if (type == LoadType.RELOAD) {
            listView.onRefreshComplete();
        } else {
            listView.onLoadFinished();
        }
        // A message whose obj is not a LoadResult counts as a failure; an obj that is not a
        // Throwable is passed on as a null error.
        LoadResult result = msg.obj instanceof LoadResult ? (LoadResult) msg.obj : null;
        TipsViewType tips;
        if (result != null) {
            tips = command.handleSuccess(listView, result, type);
        } else {
            tips = command.handleError(listView, msg.obj instanceof Throwable ? (Throwable) msg.obj : null, type);
        }
        // 页面不在前台时结果留在LoadStateHolder里，回到前台后再处理
        if (command.stateHolder != null && command.stateHolder.isOwnerPaused()) {
            return;
        }
        if (result != null) {
            // 首次加载已完成：之后的refresh不再滚到顶部
            controller.initialized = true;
            // 没有更多数据时以当前行数为上限，不再加载更多
            listView.setPosition(result.hasMore ? -1 : controller.adapter.getCount());
            // A successful load that leaves zero adapter rows and has no tips to show is turned
            // into EMPTY.
            if ((tips == null || tips == TipsViewType.UNDISPLAY) && controller.adapter.getCount() == 0) {
                tips = TipsViewType.EMPTY;
            }
        }
        if (tips != null && tips != TipsViewType.UNDISPLAY) {
            listView.showStateView(tips, false);
        } else {
            listView.initView();
        }
    }
}
