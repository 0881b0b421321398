/*
 * Timer task that adds one to the activity's shared tick counter on each run and, once the count
 * reaches three, passes the activity's lottery result to its handler.
 */
package com.baidu.baidulife.game.activity;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

final class LotteryCountdownTaskA extends TimerTask {

    LotteryCountdownTaskA(GameStartLotteryActivity startLotteryActivity) {
        this.activity = startLotteryActivity;
    }

    @Override
    public final void run() {
        activity.tickCount++;
        // Starting from 0, the third run reaches 3; the timer is cancelled first so no later runs
        // follow the send.
        if (activity.tickCount >= 3) {
            Message message = new Message();
            Bundle lotteryResultBundle = new Bundle();
            lotteryResultBundle.putSerializable("LOTTERY_BEAN",
                    activity.lotteryResult);
            message.setData(lotteryResultBundle);
            activity.timer.cancel();
            activity.lotteryHelper.sendMessage(message);
        }
    }

    final GameStartLotteryActivity activity;
}
