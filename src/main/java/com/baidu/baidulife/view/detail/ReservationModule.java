/*
 * Adds a top-left image to a row and shows it only when the item's isReservable() returns false,
 * hiding it otherwise. createView registers the holder under this class, and bindView finds it
 * again on each bind.
 */
package com.baidu.baidulife.view.detail;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.baidu.baidulife.R;
import com.baidu.baidulife.common.model.Reservable;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 预约
 */
public class ReservationModule implements ItemModule {

	@Override
	public final InflatedView createView(LayoutInflater inflater, ViewHolder holder) {
		ReservationHolder h = new ReservationHolder();
		InflatedView inflated = new ViewBuilder()
			.setInflater(inflater)
			.setLayoutRes(R.layout.list_item_detail_reservation)
			.setWidth(LayoutParams.WRAP_CONTENT)
			.setHeight(LayoutParams.WRAP_CONTENT)
			.setGravity(Gravity.TOP | Gravity.LEFT)
			.build();
		// The layout root itself is the image, so the cast needs it to be an ImageView.
		h.imageView = (ImageView)inflated.view;
		holder.putHolder(ReservationModule.class, h);
		return inflated;
	}

	@Override
	public final void bindView(Object owner, ViewHolder holder, Object item, ImageLoader loader) {
		// Items bound through this module must implement Reservable, or the cast throws.
		Reservable r = (Reservable)item;
		Object v = holder.getHolder(ReservationModule.class);
		if(null != v) {
			ReservationHolder h = (ReservationHolder)v;
			if(r.isReservable()) {
				h.imageView.setVisibility(View.GONE);
			} else {
				h.imageView.setVisibility(View.VISIBLE);
			}
		}
	}

}
