/*
 * Builds and fills the detail part of an order row that shows count, total and an expiry-aware
 * status. createView inflates the layout and stores a holder of its four text views under this
 * class's key; bindView reads it back and shows the deal title, item count, total amount and a
 * status label.
 */
package com.baidu.baidulife.mine.groupon;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.order.GrouponOrder;
import com.baidu.baidulife.order.OrderStatus;
import com.baidu.baidulife.view.detail.InflatedView;
import com.baidu.baidulife.view.detail.ItemModule;
import com.baidu.baidulife.view.detail.ViewBuilder;
import com.baidu.baidulife.view.detail.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

class NotPayItemBinder implements ItemModule {
    
    @Override
    public final InflatedView createView(LayoutInflater inflater, ViewHolder convertView) {
        final NotPayViewHolder holder = new NotPayViewHolder();
        final InflatedView view = new ViewBuilder().setInflater(inflater)
                .setLayoutRes(R.layout.list_item_detail_order_not_pay)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL).build();
        holder.nameView = (TextView) view.view.findViewById(R.id.name_view);
        holder.totalNumberView = (TextView) view.view.findViewById(R.id.order_total_number);
        holder.totalPriceView = (TextView) view.view.findViewById(R.id.order_total_price);
        holder.statusView = (TextView) view.view.findViewById(R.id.order_status);
        // bindView looks the holder up by this same class key.
        convertView.putHolder(NotPayItemBinder.class, holder);
        return view;
    }

    @Override
    public final void bindView(Object context, ViewHolder convertView, Object item,
            ImageLoader imageLoader) {

        final GrouponOrder order = (GrouponOrder) item;

        final NotPayViewHolder holder = (NotPayViewHolder) convertView.getHolder(NotPayItemBinder.class);
        // Rows without a holder under this key are left as they are.
        if (null != holder) {
            holder.nameView.setText(order.tuan_detail.groupon_title);
            holder.totalNumberView.setText(String.valueOf(order.count));
            holder.totalPriceView.setText(order.total_amount);

            // groupon_end is in seconds and is scaled to milliseconds to match currentTimeMillis;
            // the long literal keeps the product in long arithmetic. Once the end time is reached,
            // including the exact moment, the expired label replaces the order's own status; e.g.
            // groupon_end 90 means expired from 90000 ms on.
            if (System.currentTimeMillis() >= order.tuan_detail.groupon_end * 1000L) {
                UiUtils.setTextOrHide(holder.statusView, R.string.my_groupon_expired,
                        R.color.Mine_Status_Invalid);
            } else {
                OrderStatus orderStatus = OrderStatus.findById(order.status);
                UiUtils.setTextOrHide(holder.statusView, orderStatus.name, orderStatus.color);
            }
        }
    }
}
