/*
 * Delayed callback posted when a precondition fails. It only posts a null result.
 */
package com.baidu.baidulife.view.pulltorefresh;

final class DelayedRetryRunnable implements Runnable {
    final PreconditionCommand owner;

    DelayedRetryRunnable(PreconditionCommand owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.postResult(null);
    }
}
