/*
 * Adapts a Runnable to a Callable so TaskRunner can wrap it in a FutureTask; call runs it and
 * returns null.
 */
package com.baidu.baidulife.base;

import java.util.concurrent.Callable;

final class TaskCallable implements Callable {
    final TaskRunner runner;
    private final Runnable task;

    TaskCallable(TaskRunner taskRunner, Runnable runnable) {
        this.runner = taskRunner;
        this.task = runnable;
    }

    @Override
    public final Object call() {
        task.run();
        return null;
    }
}
