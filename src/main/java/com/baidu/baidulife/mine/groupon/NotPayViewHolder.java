/*
 * Holder adding count and total price views to the inherited name and status.
 */
package com.baidu.baidulife.mine.groupon;

import android.widget.TextView;

final class NotPayViewHolder extends GrouponViewHolderBase {

    TextView totalNumberView;
    TextView totalPriceView; // 总价
}
