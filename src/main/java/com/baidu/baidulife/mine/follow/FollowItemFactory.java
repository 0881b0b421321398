/*
 * Builds and fills the detail area of a followed-POI row. createView inflates the row layout and
 * stores its child views in a FollowItemHolder, registered on the ViewHolder under this class.
 * bindView fetches that holder and writes one ConcernPOI's name, rating, distance, average price
 * and group-buy count into it. createView must have run on a holder before bindView can fill it.
 */
package com.baidu.baidulife.mine.follow;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.poi.ConcernPOI;
import com.baidu.baidulife.view.detail.InflatedView;
import com.baidu.baidulife.view.detail.ItemModule;
import com.baidu.baidulife.view.detail.ViewBuilder;
import com.baidu.baidulife.view.detail.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

class FollowItemFactory implements ItemModule {
	@Override
	public InflatedView createView(LayoutInflater inflater, ViewHolder holder) {
		final FollowItemHolder viewInHolder = new FollowItemHolder();
		InflatedView inflatedView = new ViewBuilder().setInflater(inflater)
				.setLayoutRes(R.layout.list_item_detail_my_follow)
				.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
				.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
				.setGravity(Gravity.CENTER_VERTICAL).build();

		viewInHolder.nameView = (TextView) inflatedView.view
				.findViewById(R.id.my_follow_item_name);
		viewInHolder.ratingView = (RatingBar) inflatedView.view
				.findViewById(R.id.my_follow_rating);
		viewInHolder.grouponNumView = (TextView) inflatedView.view
				.findViewById(R.id.my_follow_groupon_num);
		viewInHolder.grouponContainer = inflatedView.view
				.findViewById(R.id.my_follow_groupon_num_container);
		viewInHolder.distanceView = (TextView) inflatedView.view
				.findViewById(R.id.my_follow_distance);
		viewInHolder.priceContainer = inflatedView.view
				.findViewById(R.id.my_follow_avr_container);
		viewInHolder.priceView = (TextView) inflatedView.view
				.findViewById(R.id.my_follow_avr_consumption_price);
		// Keyed by this class, which is the same key bindView reads back.
		holder.putHolder(FollowItemFactory.class, viewInHolder);
		return inflatedView;
	}

	@Override
	public void bindView(Object parent, ViewHolder holder, Object datum,
			ImageLoader imageLoader) {
		ConcernPOI poi = (ConcernPOI) datum;
		Object cached = holder.getHolder(FollowItemFactory.class);
		// A holder with no entry, or with an entry of another type, is left unbound instead of
		// being cast.
		if (cached == null || !FollowItemHolder.class.isInstance(cached)) {
			return;
		}
		final FollowItemHolder viewInHolder = (FollowItemHolder) cached;
		viewInHolder.nameView.setText(poi.poiname);

		// Star text that isDecimal rejects shows zero stars, so only accepted text reaches
		// Float.parseFloat; for example "4.5" sets a rating of 4.5.
		if (DataUtils.isDecimal(poi.star)) {
			viewInHolder.ratingView.setRating(Float.parseFloat(poi.star));
		} else {
			viewInHolder.ratingView.setRating(0);
		}
		// 因为只是用来展示的ratingbar不需要处理touch event
		viewInHolder.ratingView.setOnTouchListener(new IgnoreTouchListener(this));

		// An empty distance hides the view with GONE, which frees its space.
		if (TextUtils.isEmpty(poi.distance)) {
			viewInHolder.distanceView.setVisibility(View.GONE);
		} else {
			viewInHolder.distanceView.setVisibility(View.VISIBLE);
			viewInHolder.distanceView.setText(poi.distance);
		}

		// An empty price uses INVISIBLE instead, so the container keeps its space in the layout.
		if (TextUtils.isEmpty(poi.price)) {
			viewInHolder.priceContainer.setVisibility(View.INVISIBLE);
		} else {
			viewInHolder.priceContainer.setVisibility(View.VISIBLE);
			viewInHolder.priceView.setText(App.getInstance().getString(
					R.string.POI_detail_avr_consumption_price, poi.price));
		}

		// The count text is written first; then an empty value, "0" or "00" hides the container,
		// so "3" shows it and "00" does not.
		viewInHolder.grouponNumView.setText(poi.groupon_num);
		// 若为null或为0则不显示团购数字提示
		if (TextUtils.isEmpty(poi.groupon_num) || "0".equals(poi.groupon_num)
				|| "00".equals(poi.groupon_num)) {
			viewInHolder.grouponContainer.setVisibility(View.GONE);
		} else {
			viewInHolder.grouponContainer.setVisibility(View.VISIBLE);
		}
	}

}
