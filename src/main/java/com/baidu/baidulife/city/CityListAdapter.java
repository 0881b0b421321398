/*
 * Binds ChooseCityActivity.filteredCities to list rows and supplies the section index for the
 * indexable list. Each row renders by its CityType: a header shows the initial, while a real or
 * placeholder row shows a city name with a divider. The divider is hidden on the row directly
 * under a header. Section positions come from the activity's cityIndexMap, so the index only
 * resolves once a load has filled that map.
 */
package com.baidu.baidulife.city;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.Logger2;

final class CityListAdapter extends BaseAdapter implements SectionIndexer {
	private LayoutInflater inflater;
	final ChooseCityActivity activity;
	/**
	 * Section labels in order. Section 0 is the location section, and it is looked up in
	 * cityIndexMap under the current-city string resource instead of this label.
	 */
	private String[] initials = { "定位", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };

	public CityListAdapter(ChooseCityActivity activity) {
		super();
		this.activity = activity;
		Context context = activity.getApplicationContext();
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		// The activity field is read on every call, so replacing filteredCities takes effect at
		// the next notifyDataSetChanged.
		return this.activity.filteredCities.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.activity.filteredCities.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getPositionForSection(int section) {
		// Returns -1 for sections out of range or initials with no cities. Example: section 2 is
		// B; if cityIndexMap maps B to a range starting at 14, the list jumps to row 14.
		int position = -1;
		if (section < 0 || section >= this.initials.length) {
			return position;
		} else {
			String initial_str = this.initials[section];
			if (!TextUtils.isEmpty(initial_str)) {
				if (initial_str.equals("定位")) {
					initial_str = activity.getString(R.string.current_city);
				}
				CityIndexRange indexRange = (CityIndexRange) this.activity.cityIndexMap
						.get(initial_str);
				if (indexRange != null) {
					Logger2.debug("ChooseCityActivity",
							"CityIndex " + initial_str + " startIndex:" + indexRange.startIndex);
					position = indexRange.startIndex;
				}
			}
		}
		return position;
	}

	@Override
	public final int getSectionForPosition(int position) {
		// Always section 0, so the index does not follow the scroll position.
		return 0;
	}

	@Override
	public final Object[] getSections() {
		return this.initials;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder;
		// Rows are recycled through CityViewHolder. A recycled view without that tag is returned
		// unbound.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.list_item_choose_city,
					null);
			holder = new CityViewHolder(this.activity, (byte) 0);
			holder.initialsView = (TextView) convertView
					.findViewById(R.id.txt_initials_item_choosecity);
			holder.cityNameView = (TextView) convertView
					.findViewById(R.id.txt_cityname_item_choosecity);
			holder.dividerView = (ImageView) convertView
					.findViewById(R.id.img_divider_item_choosecity);
			convertView.setTag(holder);
		} else {
			Object tag = convertView.getTag();
			if (tag == null || !(tag instanceof CityViewHolder)) {
				return convertView;
			} else {
				holder = (CityViewHolder) tag;
			}
		}
		Object item = this.getItem(position);
		if (item != null && item instanceof City) {
			City city = (City) item;
			// Stored so that onItemClick can tell which city the tapped row shows.
			holder.city = city;
			if (city.type != null) {
				if (city.type == CityType.INITIALS) {
					holder.initialsView.setVisibility(View.VISIBLE);
					holder.initialsView.setText(city.initials);
					holder.dividerView.setVisibility(View.GONE);
					holder.cityNameView.setVisibility(View.GONE);
				} else if (city.type == CityType.REALDATA) {
					holder.cityNameView.setVisibility(View.VISIBLE);
					holder.cityNameView.setText(city.cityname);
					holder.dividerView.setVisibility(View.VISIBLE);
					holder.initialsView.setVisibility(View.GONE);
				} else if (city.type == CityType.EMPTYDATA) {
					holder.cityNameView.setVisibility(View.VISIBLE);
					holder.cityNameView.setText(city.cityname);
					holder.dividerView.setVisibility(View.VISIBLE);
					holder.initialsView.setVisibility(View.GONE);
				}
				// Hides the divider on the first city under a header. Example: for rows [header A,
				// city, city], the first city has no divider and the second has one.
				if (position > 0
						&& (city.type == CityType.REALDATA || city.type == CityType.EMPTYDATA)) {
					Object temp_item = this.getItem(position - 1);
					if (temp_item != null && temp_item instanceof City) {
						if (((City) temp_item).type == CityType.INITIALS) {
							holder.dividerView.setVisibility(View.GONE);
						}
					}
				}
			}
		}
		return convertView;
	}
}
