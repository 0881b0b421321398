/*
 * Shows how many days remain until an item's timestamp, placed at the bottom-right of its
 * container. createView inflates the layout and keeps its normal container, invalid container and
 * value text in a RemainDaysHolder under this class. bindView computes the day count with
 * DataUtils.daysUntil and makes exactly one of the two containers visible.
 */
package com.baidu.baidulife.view.detail;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.baidu.baidulife.R;
import com.baidu.baidulife.common.model.Timestamped;
import com.baidu.baidulife.common.util.DataUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RemainDaysModule implements ItemModule {

	@Override
	public final InflatedView createView(LayoutInflater inflater, ViewHolder holder) {
		InflatedView inflated = new ViewBuilder()
			.setInflater(inflater)
			.setLayoutRes(R.layout.view_remain_days)
			.setWidth(LayoutParams.WRAP_CONTENT)
			.setHeight(LayoutParams.WRAP_CONTENT)
			.setGravity(Gravity.BOTTOM | Gravity.RIGHT)
			.build();
		RemainDaysHolder h = new RemainDaysHolder();
		h.normalContainer = inflated.view.findViewById(R.id.remain_days_normal_container);
		h.invalidContainer = inflated.view.findViewById(R.id.remain_days_invalid_container);
		h.valueView = (TextView)inflated.view.findViewById(R.id.remain_days_value);
		holder.putHolder(RemainDaysModule.class, h);
		return inflated;
	}

	@Override
	public final void bindView(Object owner, ViewHolder holder, Object item, ImageLoader loader) {
		// Items bound through this module must implement Timestamped, or the cast throws.
		Timestamped timestamped = (Timestamped)item;
		Object v = holder.getHolder(RemainDaysModule.class);
		// Skips binding when this row has no entry for this module, or the entry under this key is
		// not a RemainDaysHolder.
		if(null != v && RemainDaysHolder.class.isInstance(v)) {
			RemainDaysHolder h = (RemainDaysHolder)v;
			final int remainDays = DataUtils.daysUntil(timestamped.getTimestamp());
			// A negative count, such as -1, shows the invalid container. A count of 0 or more
			// shows the normal one with the number, so 3 shows "3".
			if(remainDays < 0) {
				h.normalContainer.setVisibility(View.GONE);
				h.invalidContainer.setVisibility(View.VISIBLE);
			} else {
				h.normalContainer.setVisibility(View.VISIBLE);
				h.invalidContainer.setVisibility(View.GONE);
				h.valueView.setText(String.valueOf(remainDays < 0 ? 0 : remainDays)); // 当天，剩余时间显示为 0 天。
			}
		}
	}

}
