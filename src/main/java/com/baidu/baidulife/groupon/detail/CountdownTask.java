/*
 * Timer task that GrouponBuyViewController fires every 100 ms. Each tick posts a new
 * CountdownUpdater to the owner's handler, so the view work runs on that handler's thread instead
 * of the Timer thread. The updater is also stored in mRunnable, so cancelTimers can remove it
 * while it is still pending.
 */
package com.baidu.baidulife.groupon.detail;

import java.util.TimerTask;

/**
 * 倒计时，相当于widget的post动作
 */
final class CountdownTask extends TimerTask {
    @Override
    public final void run() {
        owner.mHandler.post(owner.mRunnable = new CountdownUpdater(this, buyText));
    }

    private final String buyText;
    final GrouponBuyViewController owner;
    CountdownTask(GrouponBuyViewController owner, String buyText) {
        this.owner = owner;
        this.buyText = buyText;
    }
}
