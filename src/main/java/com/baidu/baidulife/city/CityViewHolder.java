/*
 * Caches one row's views and the City they show; CityListAdapter fills it and stores it as the row
 * tag, and onItemClick reads it back.
 */
package com.baidu.baidulife.city;

import android.widget.ImageView;
import android.widget.TextView;

final class CityViewHolder {
	public TextView initialsView;
	public TextView cityNameView;
	public ImageView dividerView;
	public City city;
	final ChooseCityActivity activity;

	private CityViewHolder(ChooseCityActivity activity) {
		this.activity = activity;
	}

	CityViewHolder(ChooseCityActivity activity, byte zero) {
		this(activity);
	}
}
