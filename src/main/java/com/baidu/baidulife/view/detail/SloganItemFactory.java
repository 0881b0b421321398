/*
 * An item module for a slogan row that shows a groupon's short description. createView inflates
 * the row and registers a SloganViewHolder keyed by this class. bindView hides the row when there
 * is no description.
 */
package com.baidu.baidulife.view.detail;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.baidu.baidulife.R;
import com.baidu.baidulife.common.model.Groupon;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SloganItemFactory implements ItemModule {

	@Override
	public final InflatedView createView(LayoutInflater inflater, ViewHolder holder) {

		// Root view inflation
		InflatedView inflation = new ViewBuilder()
				.setInflater(inflater)
				.setLayoutRes(R.layout.list_item_detail_slogan)
				.setWidth(LayoutParams.MATCH_PARENT)
				.setHeight(LayoutParams.WRAP_CONTENT)
				.setGravity(Gravity.CENTER_VERTICAL)
				.build();

		SloganViewHolder viewHolder = new SloganViewHolder();
		viewHolder.root = inflation.view;
		viewHolder.shortDepict = (TextView) inflation.view.findViewById(R.id.textview);
		holder.putHolder(SloganItemFactory.class, viewHolder);
		return inflation;
	}

	@Override
	public final void bindView(Object context, ViewHolder holder, Object groupon, ImageLoader imageLoader) {
		// The third argument must be a Groupon, or the cast throws.
		Groupon g = (Groupon) groupon;
		SloganViewHolder viewHolder = (SloganViewHolder) holder.getHolder(SloganItemFactory.class);
		if (viewHolder != null) {
			// A null or empty short_depict hides the row and leaves its old text untouched, which
			// is not visible.
			if (TextUtils.isEmpty(g.short_depict)) {
				viewHolder.root.setVisibility(View.GONE);
			} else {
				viewHolder.root.setVisibility(View.VISIBLE);
				// Text is written only when the row is shown.
				viewHolder.shortDepict.setText(g.short_depict);
			}
		}
	}
}
