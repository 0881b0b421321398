/*
 * Builds and fills the order-detail part of each purchased-order row. createView inflates the
 * layout and stores the looked-up views in a GrouponOrderHolder, kept in the shared ViewHolder
 * under this class. bindView fetches that holder and writes the group title, the merchant name, a
 * status label and a remaining-days counter. The status label shows the plain order status when
 * ugc_flag is -1 and a comment status otherwise. It becomes clickable, opening the comment page,
 * only for CAN_COMMENT.
 */
package com.baidu.baidulife.mine.groupon;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.comment.CommentStatus;
import com.baidu.baidulife.order.GrouponOrder;
import com.baidu.baidulife.order.OrderStatus;
import com.baidu.baidulife.view.detail.InflatedView;
import com.baidu.baidulife.view.detail.ItemModule;
import com.baidu.baidulife.view.detail.ViewBuilder;
import com.baidu.baidulife.view.detail.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

class GrouponOrderViewFactory implements ItemModule {

	GrouponOrderViewFactory(final GrouponBuyFragment fragment) {
	    this.fragment = fragment;
	}

	@Override
	public InflatedView createView(LayoutInflater inflater,
			ViewHolder holder) {
		GrouponOrderHolder temp = new GrouponOrderHolder();

		InflatedView view = new ViewBuilder()
                .setInflater(inflater)
				.setLayoutRes(R.layout.list_item_detail_order_basic)
				.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
				.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
				.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL).build();
		temp.nameView = (TextView) view.view.findViewById(R.id.name_view);
		temp.titleView = (TextView) view.view.findViewById(R.id.title_view);
		temp.statusView = (TextView) view.view.findViewById(R.id.order_status);
        temp.normalDaysContainer = view.view
                .findViewById(R.id.remain_days_normal_container);
        temp.invalidDaysContainer = view.view
                .findViewById(R.id.remain_days_invalid_container);
        temp.remainDaysView = (TextView) view.view
                .findViewById(R.id.remain_days_value);
		// Keyed by this class so bindView finds this same holder, while other modules on the row
		// keep their own.
		holder.putHolder(GrouponOrderViewFactory.class, temp);
		return view;
	}

	@Override
	public void bindView(Object data, ViewHolder holder, Object item,
			ImageLoader imageLoader) {
        GrouponOrder order = (GrouponOrder) item;
		// Null when no holder was stored under this class, and then the row is left unchanged.
		Object obj = holder.getHolder(GrouponOrderViewFactory.class);
		if (obj != null) {
			GrouponOrderHolder itemHolder = (GrouponOrderHolder) obj;
			
			// 团购名称
			itemHolder.nameView.setText(order.tuan_detail.groupon_title);
			// 商家名称
			itemHolder.titleView.setText(order.tuan_detail.cn_name);
			
			// Row views are recycled, so any background, icon, padding and click handler left by
			// an earlier comment-status binding are cleared before the label is set again.
			itemHolder.statusView.setBackgroundResource(0);
			itemHolder.statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
					0);
			itemHolder.statusView.setPadding(0, 0, 0, 0);
			itemHolder.statusView.setOnClickListener(null);
			itemHolder.statusView.setClickable(false);
            // With ugc_flag at -1 only the order status name and colour are shown. Any other value
            // is mapped through CommentStatus, which also supplies the background, icon and
            // padding.
            if (-1 == order.ugc_flag) {
			    OrderStatus status = OrderStatus.findById(order.status);
			    UiUtils.setTextOrHide(itemHolder.statusView,
					    status.name, status.color);
            } else {
                CommentStatus ugc = CommentStatus.fromId(order.ugc_flag);
                UiUtils.setTextOrHide(itemHolder.statusView,
                        ugc.mNameRes, ugc.mColorRes);
                UiUtils.setBackgroundRes(itemHolder.statusView, ugc.mBgRes);
                UiUtils.setDrawableLeft(itemHolder.statusView, ugc.mIconRes);
                UiUtils.setPaddingDp(itemHolder.statusView, ugc.mPaddings);
                // Only CAN_COMMENT gets a listener; every other state stays non-clickable from the
                // reset above.
                if (ugc == CommentStatus.CAN_COMMENT) {
                	itemHolder.statusView.setOnClickListener(new CommentClickListener(this, holder));
                }
            }

            // A negative day count shows the invalid-days container. Zero or more shows the normal
            // container with the number, so 5 days displays "5".
            int remainDays = DataUtils.daysUntil(order.getTimestamp());
            if (remainDays < 0) {
                itemHolder.normalDaysContainer.setVisibility(View.GONE);
                itemHolder.invalidDaysContainer.setVisibility(View.VISIBLE);
            } else {
                itemHolder.normalDaysContainer.setVisibility(View.VISIBLE);
                itemHolder.invalidDaysContainer.setVisibility(View.GONE);
                if (remainDays < 0) {
                    remainDays = 0;
                }

                itemHolder.remainDaysView.setText(String.valueOf(remainDays));
            }
		}
	}

    /**
     * Passed on to CommentClickListener, whose transaction runs on this fragment's parent.
     */
    final GrouponBuyFragment fragment;
}
