/*
 * Posted on the main looper to deliver a null result for the owning command.
 */
package com.baidu.baidulife.view.pulltorefresh;

final class DelayedLoadRunnable implements Runnable {
    final PreconditionCommand owner;

    DelayedLoadRunnable(PreconditionCommand owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.postResult(null);
    }
}
