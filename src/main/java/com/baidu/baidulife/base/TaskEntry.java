/*
 * Pairs a task id with its FutureTask in TaskRunner's list.
 */
package com.baidu.baidulife.base;

import java.util.concurrent.FutureTask;

final class TaskEntry {
    int id;
    FutureTask future;

    private TaskEntry() {
    }

    TaskEntry(byte b) {
        this();
    }
}
