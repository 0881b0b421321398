/*
 * Builds and fills the detail part of a list row for a groupon order. createView inflates the row
 * layout and stores a holder of its text views in the row's ViewHolder under this class's key.
 * bindView later fetches that holder by the same key and writes the deal title, name and status
 * into it.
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

class BasicOrderItemBinder implements ItemModule {

    @Override
    public final InflatedView createView(LayoutInflater inflater, ViewHolder convertView) {
        final BasicOrderViewHolder holder = new BasicOrderViewHolder();
        final InflatedView view = new ViewBuilder().setInflater(inflater)
                .setLayoutRes(R.layout.list_item_detail_order_basic)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL).build();
        holder.nameView = (TextView) view.view.findViewById(R.id.name_view);
        holder.titleView = (TextView) view.view.findViewById(R.id.title_view);
        holder.statusView = (TextView) view.view.findViewById(R.id.order_status);
        // The class key is what bindView uses to look the holder up again; changing one side
        // without the other leaves rows unbound.
        convertView.putHolder(BasicOrderItemBinder.class, holder);
        return view;
    }

    @Override
    public final void bindView(Object context, ViewHolder convertView, Object item,
            ImageLoader imageLoader) {

        final GrouponOrder order = (GrouponOrder) item;

        final BasicOrderViewHolder holder = (BasicOrderViewHolder) convertView.getHolder(BasicOrderItemBinder.class);
        // A row whose ViewHolder has no holder under this key is left unchanged.
        if (null != holder) {
            holder.nameView.setText(order.tuan_detail.groupon_title);
            holder.titleView.setText(order.tuan_detail.cn_name);

            // Label text and color both come from the status entry matched by the order's numeric
            // status.
            OrderStatus orderStatus = OrderStatus.findById(order.status);
            UiUtils.setTextOrHide(holder.statusView, orderStatus.name, orderStatus.color);
        }
    }
}
