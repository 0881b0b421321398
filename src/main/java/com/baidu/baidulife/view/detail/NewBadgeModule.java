/*
 * Adds a badge image to a row and shows it only when the item's hasMore() is true. createView
 * inflates a layout whose root is the ImageView, places it top-right with the list item margin on
 * its right, and registers it under this class. bindView looks it up on every bind and toggles its
 * visibility.
 */
package com.baidu.baidulife.view.detail;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.model.HasMore;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NewBadgeModule implements ItemModule {

	@Override
	public final InflatedView createView(LayoutInflater inflater, ViewHolder holder) {
		NewBadgeHolder h = new NewBadgeHolder();
		InflatedView inflated = new ViewBuilder()
			.setInflater(inflater)
			.setLayoutRes(R.layout.list_item_detail_new)
			.setWidth(LayoutParams.WRAP_CONTENT)
			.setHeight(LayoutParams.WRAP_CONTENT)
			.setGravity(Gravity.TOP | Gravity.RIGHT)
			.setMarginRight((int)App.getInstance().getResources().getDimension(R.dimen.list_item_margin))
			.build();
		// The layout root itself is the badge, so the cast needs the layout's root to be an
		// ImageView.
		h.imageView = (ImageView)inflated.view;
		holder.putHolder(NewBadgeModule.class, h);
		return inflated;
	}

	@Override
	public final void bindView(Object owner, ViewHolder holder, Object item, ImageLoader loader) {
		// Items bound through this module must implement HasMore, or the cast throws.
		HasMore has = (HasMore)item;
		Object v = holder.getHolder(NewBadgeModule.class);
		// No entry means this row was not created with this module, so nothing is changed.
		if(null != v) {
			NewBadgeHolder h = (NewBadgeHolder)v;
			if(has.hasMore()) {
				h.imageView.setVisibility(View.VISIBLE);
			} else {
				h.imageView.setVisibility(View.GONE);
			}
		}
	}

}
