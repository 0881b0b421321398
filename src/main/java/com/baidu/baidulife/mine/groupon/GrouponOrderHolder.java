/*
 * Cached views for one purchased-order row, filled in createView and read in bindView.
 */
package com.baidu.baidulife.mine.groupon;

import android.view.View;
import android.widget.TextView;

/**
 * 团购列表中，每一行的布局holder
 * 
 */
final class GrouponOrderHolder extends GrouponViewHolderBase {
    TextView titleView; // 商家名称
    TextView remainDaysView; // 剩余天数

    View normalDaysContainer;
    View invalidDaysContainer;
}
