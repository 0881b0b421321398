/*
 * The two outcomes of a deferred TaskExecutor run, chosen by the activity's state when it runs.
 */
package com.baidu.baidulife.common.util;

/**
 * TaskExecutor的回调：Activity还在时onSuccess，已经结束时onFailure
 */
public interface TaskCallback {
    void onSuccess();

    void onFailure();
}
