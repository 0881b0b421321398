/*
 * An item module that shows when a timed discount starts, as month, day and hour:minute, but only
 * while that start is still ahead. createView sizes the row from dimension resources and registers
 * a StartTimeViewHolder keyed by this class. bindView compares the start with the server time, or
 * with the local clock when the server time is 0.
 */
package com.baidu.baidulife.view.detail;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.model.Timed;
import com.baidu.tuanlib.util.TimeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;

public class StartTimeItemFactory implements ItemModule {
	@Override
	public final InflatedView createView(LayoutInflater inflater, ViewHolder holder) {
		StartTimeViewHolder viewHolder = new StartTimeViewHolder();
		// This dimension is the row height. All four values are float pixels and are truncated to
		// int when handed to the builder.
		float densityCompact = App.getInstance().getResources().getDimension(R.dimen.groupon_start_time_label_height);
		float rightMargin = App.getInstance().getResources().getDimension(R.dimen.groupon_start_time_label_right_margin);
		float leftMargin = App.getInstance().getResources().getDimension(R.dimen.groupon_start_time_label_left_margin);
		float bottomMargin = App.getInstance().getResources().getDimension(R.dimen.groupon_start_time_label_bottom_margin);
		InflatedView inflation = new ViewBuilder()
				.setInflater(inflater)
				.setLayoutRes(R.layout.list_item_detail_groupon_starttime)
				.setWidth(LayoutParams.MATCH_PARENT)
				.setHeight((int) densityCompact)
				.setMarginRight((int) rightMargin)
				.setMarginLeft((int) leftMargin)
				.setMarginBottom((int) bottomMargin)
				.setGravity(Gravity.BOTTOM)
				.build();

		viewHolder.title = (TextView) inflation.view.findViewById(R.id.start_time_title);
		viewHolder.month = (TextView) inflation.view.findViewById(R.id.start_month);
		viewHolder.dot = (ImageView) inflation.view.findViewById(R.id.start_image_dot);
		viewHolder.day = (TextView) inflation.view.findViewById(R.id.start_day);
		viewHolder.time = (TextView) inflation.view.findViewById(R.id.start_time);
		viewHolder.container = (LinearLayout) inflation.view.findViewById(R.id.groupon_start_time);

		// Bind ViewHolders
		holder.putHolder(StartTimeItemFactory.class, viewHolder);
		return inflation;
    }

	@Override
	public final void bindView(Object context, ViewHolder holder, Object timed, ImageLoader imageLoader) {
		Timed timedDiscount = (Timed) timed;
		StartTimeViewHolder starttimeViewHolder = (StartTimeViewHolder) holder.getHolder(StartTimeItemFactory.class);
		if (starttimeViewHolder == null) {
			return;
		}
		// The start time is multiplied by 1000, which treats it as seconds; for example,
		// 1,500,000,000 becomes 1,500,000,000,000 ms.
		long milliseconds = 1000L * timedDiscount.getStartTime();
		long serverTime = TimeUtils.getServerTime();
		long currentTime = System.currentTimeMillis();
		// 0 means the server time is unknown; fall back to the local clock
		if(0 == serverTime){
			serverTime =  currentTime;
		}

		// A start at or after the reference time shows the row; a start in the past hides the
		// whole container.
		if (milliseconds >= serverTime) {
			starttimeViewHolder.container.setVisibility(View.VISIBLE);

			// The formatters use the default locale and time zone, and a boxed Long passed to
			// format is read as epoch milliseconds. HH gives 24-hour time, for example 09:05 or
			// 21:30.
			SimpleDateFormat monthformat = new SimpleDateFormat("MM");
			SimpleDateFormat dayformat = new SimpleDateFormat("dd");
			SimpleDateFormat timeformat = new SimpleDateFormat("HH:mm");
			String month = monthformat.format(milliseconds);
			String day = dayformat.format(milliseconds);
			String time = timeformat.format(milliseconds);
			starttimeViewHolder.month.setText(month);
			starttimeViewHolder.day.setText(day);
			starttimeViewHolder.time.setText(time);
		} else {
			starttimeViewHolder.container.setVisibility(View.GONE);
		}

	}
}
