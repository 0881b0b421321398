/*
 * Cached name and prize-code views for one lottery record row.
 */
package com.baidu.baidulife.mine.lottery;

import android.widget.TextView;

/**
 * 用于持有item中列表布局中每个元素的引用，列表布局中，每一行的布局
 *
 */
final class LotteryItemHolder {
    TextView nameView; // 团购名称
    TextView numberView; // 我的中奖码
}
