/*
 * Carries load results back to a CatalogSelectorPresenter. handleMessage posts each message as a
 * runnable onto the presenter's sortText view. The static methods record failures in the
 * presenter's model, or store and apply successful results. Load types 11, 12 and 14 are handled
 * and any other type is ignored. All work is skipped once the presenter's ownerRef yields null.
 */
package com.baidu.baidulife.catalog;

import android.os.Message;

import com.baidu.baidulife.city.City;
import com.baidu.baidulife.view.OwnerHandler;

/**
 * 将加载结果交给界面线程处理的 Handler.
 */
final class WeakMessageHandler extends OwnerHandler {

    final CatalogSelectorPresenter presenter;

    protected WeakMessageHandler(CatalogSelectorPresenter presenter, ActivityHost activityHost) {
        super(activityHost);
        this.presenter = presenter;
    }

    /**
     * 加载失败时更新对应的状态并刷新界面
     */
    static void onLoadFailed(WeakMessageHandler handler, int type) {
        // Type 11 marks both the first and the sort loads as failed; 12 marks the area load and 14
        // the strategy load, and each handled type then calls resolveState.
        if (handler.presenter.ownerRef.get() != null) {
            switch (type) {
                case 11:
                    handler.presenter.model.setFirstLoadState(LoadState.FAIL);
                    handler.presenter.model.setSortLoadState(LoadState.FAIL);
                    handler.presenter.resolveState();
                    break;
                case 12:
                    handler.presenter.model.setAreaLoadState(LoadState.FAIL);
                    handler.presenter.resolveState();
                    break;
                case 14:
                    handler.presenter.model.setStrategyLoadState(LoadState.FAIL);
                    handler.presenter.resolveState();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 加载成功时保存结果, 界面不在前台时留待之后刷新
     */
    static void onLoadSucceeded(WeakMessageHandler handler, int type, Object result) {
        ActivityHost host = (ActivityHost) handler.presenter.ownerRef.get();
        if (host != null) {
            switch (type) {
                case 11:
                    handler.presenter.catalog = (CatalogConfig) result;
                    // While the host is not resumed, a type 11 or 12 result is only stored and
                    // needsReload is set, leaving the apply step for later; type 14 results are
                    // applied at once either way.
                    if (host.isResumed()) {
                        handler.presenter.applyCatalog();
                        break;
                    }
                    handler.presenter.needsReload = true;
                    break;
                case 12:
                    handler.presenter.city = (City) result;
                    if (host.isResumed()) {
                        handler.presenter.applyCity();
                        break;
                    }
                    handler.presenter.needsReload = true;
                    break;
                case 14:
                    handler.presenter.applyStrategy((CatalogGroup) result);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Posting to the sortText view runs the work through that view's message queue
                // instead of inside this handler; what 0 goes to ResultRunnable, and every other
                // value goes to IndexRunnable.
                presenter.sortText.post(new ResultRunnable(this, msg));
                break;
            default:
                presenter.sortText.post(new IndexRunnable(this, msg));
                break;
        }
    }
}
