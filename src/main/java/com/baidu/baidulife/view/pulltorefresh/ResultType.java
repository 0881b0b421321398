/*
 * Precondition outcomes. PreconditionCommand loads on SUCCESS and posts a null result on FAIL.
 */
package com.baidu.baidulife.view.pulltorefresh;

public enum ResultType {
    /**
     * 前置条件成功
     */
    SUCCESS(0),
    /**
     * 前置条件未满足
     */
    FAIL(1),
    /**
     * 前置条件执行中，异步执行
     */
    ASYNC(2);

    int id;

    private ResultType(int id) {
        this.id = id;
    }

}
