/*
 * Holder for basic-order rows; adds a title view to the inherited ones.
 */
package com.baidu.baidulife.mine.groupon;

import android.widget.TextView;

final class BasicOrderViewHolder extends GrouponViewHolderBase {

    TextView titleView;
}
