/*
 * Handles both buttons of the lottery result dialog. The positive button replaces the order page
 * in the root frame with the user's lottery list. Any other button only lets the dialog close.
 */
package com.baidu.baidulife.order;

import android.content.DialogInterface;

import com.baidu.baidulife.R;
import com.baidu.baidulife.mine.lottery.MyLotteryFragment;

/**
 * 抽奖结果对话框点击处理
 * 
 */
final class LotteryDialogClickListener implements DialogInterface.OnClickListener {
    /** 订单fragment */
    final OrderFragment fragment;

    /**
     * 构造函数
     * 
     * @param fragment 订单fragment
     */
    LotteryDialogClickListener(final OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // 确定
            MyLotteryFragment fragment1 = new MyLotteryFragment();
            fragment.replaceFragment(fragment1, R.id.frame_root, true, null);
        }
    }
}
