/*
 * Runs BaseFragment background tasks through TaskExecutor2 and records each one as a TaskEntry.
 * Submitting under an id first cancels, with interruption, every earlier entry with that id, so
 * BaseFragment.sendSuccess drops their results if they call it from their interrupted thread.
 * Access to the list is synchronized on the runner, the same lock cancelTasks takes.
 */
package com.baidu.baidulife.base;

import com.baidu.baidulife.common.util.TaskExecutor2;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.FutureTask;

final class TaskRunner {
    final List tasks = new LinkedList();

    private TaskRunner() {
    }

    TaskRunner(byte b) {
        this();
    }

    @Override
    public final Object clone() {
        throw new UnsupportedOperationException();
    }

    /**
     * A null task is rejected before the lock is taken.
     */
    final void submit(Runnable task, int id) {
        if (task == null) {
            throw new IllegalArgumentException("task is null");
        }
        synchronized (this) {
            // A new task replaces any running task with the same id
            for (TaskEntry existing : (List<TaskEntry>) tasks) {
                if (existing.id == id) {
                    existing.future.cancel(true);
                }
            }
            TaskEntry entry = new TaskEntry((byte) 0);
            entry.id = id;
            entry.future = new FutureTask(new TaskCallable(this, task));
            tasks.add(entry);
            TaskExecutor2.execute(entry.future);
        }
    }
}
