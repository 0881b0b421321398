/*
 * Row module for lottery records. createView inflates the row layout and stores its name and
 * prize-code views in a LotteryItemHolder kept under this class. bindView looks that holder up for
 * the recycled row and writes the groupon title and the order's win number.
 */
package com.baidu.baidulife.mine.lottery;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.baidulife.R;
import com.baidu.baidulife.order.GrouponOrder;
import com.baidu.baidulife.view.detail.InflatedView;
import com.baidu.baidulife.view.detail.ItemModule;
import com.baidu.baidulife.view.detail.ViewBuilder;
import com.baidu.baidulife.view.detail.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 摇奖记录item列表中，每一行的布局
 *
 */
class LotteryItemViewFactory implements ItemModule {

    @Override
    public InflatedView createView(LayoutInflater inflater, ViewHolder holder) {
        LotteryItemHolder temp = new LotteryItemHolder();

        // Unlike the purchased-order row, this row's height wraps its content.
        InflatedView view = new ViewBuilder().setInflater(inflater)
                .setLayoutRes(R.layout.list_item_detail_my_lottery)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL).build();
        temp.nameView = (TextView) view.view.findViewById(R.id.name_view);
        temp.numberView = (TextView) view.view.findViewById(R.id.my_lottery_number);

        // Keyed by this class so bindView gets this holder back from the row's shared ViewHolder.
        holder.putHolder(LotteryItemViewFactory.class, temp);
        return view;
    }

    @Override
    public void bindView(Object data, ViewHolder holder, Object item,
                         ImageLoader imageLoader) {
        GrouponOrder order = (GrouponOrder) item;
        Object obj = holder.getHolder(LotteryItemViewFactory.class);
        // Null when no holder was stored under this class, and then the row is left unchanged.
        if (obj != null) {
            LotteryItemHolder itemHolder = (LotteryItemHolder) obj;
            // 团购名称
            itemHolder.nameView.setText(order.tuan_detail.groupon_title);

            // 中奖码
            itemHolder.numberView.setText(String.valueOf(order.win_number));
        }
    }
}
