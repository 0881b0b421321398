/*
 * Performs one countdown tick on the handler thread, reading and writing
 * GrouponBuyViewController's package fields through the task. While wait time remains, it shows
 * the waiting label above the formatted remaining time, keeps the buy controls disabled and moves
 * the clock on by 100 ms. Once the wait reaches zero, it restores the enabled buy style and label
 * and cancels the timer, the task and any pending callback. For a 1500 ms wait, 15 ticks show the
 * countdown and the 16th enables buying.
 */
package com.baidu.baidulife.groupon.detail;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.Logger2;
import com.baidu.baidulife.common.util.UiUtils;

final class CountdownUpdater implements Runnable {
    final CountdownTask task;
    CountdownUpdater(CountdownTask task, String buyText) {
        this.task = task;
        this.buyText = buyText;
    }
    @Override
    public final void run() {
        // 显示倒计时
        // 刷新时间
        if (task.owner.buyButtonWaitTime > 0) {
            // 字符串
            task.owner.mLastSpanString  = UiUtils.formatDuration(task.owner.buyButtonWaitTime);

            String massage = new StringBuilder(String.valueOf(buyText)).append("\n").append(task.owner.mLastSpanString).toString();
            SpannableStringBuilder ssb = new SpannableStringBuilder(massage);
            // These fixed offsets fit the text when buyText plus the newline is five characters
            // long. The first five characters get 12dip, then the duration string from index 5
            // gets 15dip.
            ssb.setSpan(new AbsoluteSizeSpan(12, true), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(15, true), 5, task.owner.mLastSpanString.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            task.owner.mActionBuyButton.setText(ssb);
            // Each step is 100 ms to match the timer's 100 ms period, so the displayed time keeps
            // pace with real time.
            task.owner.buyButtonWaitTime -= 100;
            task.owner.elapsedTime += 100;

            // 按钮不可点击
            task.owner.mActionBuyButton.setEnabled(false);
            task.owner.mActionBuyContainer.setEnabled(false);

            Logger2.trace(GrouponBuyViewController.TAG, "" + task.owner.buyButtonWaitTime);
        } else {

            // 显示抢购
            task.owner.mActionBuyContainer.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.groupon_detail_buy_btn_bg));
            task.owner.mActionBuyButton.setTextColor(App.getInstance().getResources().getColor(R.color.groupon_detial_btn_buy_enable_txt_color));
            task.owner.mActionBuyButton.setText(App.getInstance().getResources().getString(R.string.groupon_detial_action_buy));

            // 可点击状态
            task.owner.mActionBuyButton.setEnabled(true);
            task.owner.mActionBuyContainer.setEnabled(true);

            // 停止计时
            task.owner.elapsedTime += 100;
            task.owner.cancelTimers();
        }
    }

    private final String buyText;
}
