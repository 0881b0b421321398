/*
 * Wraps the callback given to BaseFragment.executeTask. Success is forwarded as is, while failure
 * first sets the fragment's taskCancelled flag, which stops runTask and FragmentHandler for good.
 * The inner callback may be null.
 */
package com.baidu.baidulife.base;

import com.baidu.baidulife.common.util.TaskCallback;

final class FragmentTaskCallback implements TaskCallback {
    final BaseFragment fragment;
    private final TaskCallback callback;

    FragmentTaskCallback(BaseFragment fragment, TaskCallback taskCallback) {
        this.fragment = fragment;
        this.callback = taskCallback;
    }

    @Override
    public final void onSuccess() {
        TaskCallback callback = this.callback;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public final void onFailure() {
        fragment.taskCancelled = true;
        TaskCallback callback = this.callback;
        if (callback != null) {
            callback.onFailure();
        }
    }
}
