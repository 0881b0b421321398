/*
 * Applies background task results to ChooseCityActivity, choosing the action by msg.what. It
 * reaches the activity through a WeakReference and drops messages once the activity is gone or
 * finishing. A loaded list replaces displayedCities, filteredCities and cityIndexMap together and
 * starts locating. Search results replace only filteredCities, and location results rewrite index
 * 1 of displayedCities.
 */
package com.baidu.baidulife.city;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.map.BaiduLocationHelper;

import java.lang.ref.WeakReference;
import java.util.List;

final class CityMessageHandler extends Handler {

	private final WeakReference activityRef;

	private CityMessageHandler(ChooseCityActivity activity) {
		this.activityRef = new WeakReference(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		final ChooseCityActivity activity = (ChooseCityActivity) this.activityRef
				.get();
		if (activity == null || activity.isFinishing() || msg == null) {
			return;
		}
		switch (msg.what) {
		// city list loaded
		case 1:
			Object citylist_obj = msg.obj;
			if (citylist_obj != null && citylist_obj instanceof CityList) {
				CityList cityList = (CityList) citylist_obj;
				if (cityList == null) {
					UiUtils.showToastResId(R.string.fetch_citylist_fail);
				} else {
					// Both cities and indexs must be non-empty; otherwise the load is reported as
					// failed.
					if (cityList.cities != null && cityList.cities.size() > 0
							&& cityList.indexs != null
							&& cityList.indexs.size() > 0) {
						// displayedCities and filteredCities become one list object, so a location
						// result written into one shows in the other.
						activity.displayedCities = cityList.cities;
						activity.filteredCities = cityList.cities;
						activity.cityIndexMap = cityList.indexs;
						if (activity.locationListener == null) {
							activity.locationListener = new LocationReceiver(
									activity);
						}
						if (activity.isActive()) {
							BaiduLocationHelper.requireInstance()
									.startLocating();
						}
						// Search is enabled only now that there is a list to search.
						activity.titleBar.setEnabled(true);
						activity.cityAdapter.notifyDataSetChanged();
					} else {
						UiUtils.showToastResId(R.string.fetch_citylist_fail);
					}
				}
			}
			break;
		// loading the city list failed
		case 4:
		case 6:
			UiUtils.showToastResId(R.string.fetch_citylist_fail);
			break;
		// search result
		case 5:
			Object list_obj = msg.obj;
			if (list_obj != null && list_obj instanceof List) {
				@SuppressWarnings("unchecked")
				List<City> _list = (List<City>) list_obj;
				// An empty result shows the no-result view but still replaces the list, so the
				// list goes blank.
				if (_list == null || _list.size() <= 0) {
					activity.noResultView.setVisibility(View.VISIBLE);
				} else {
					activity.noResultView.setVisibility(View.GONE);
				}
				activity.filteredCities = _list;
				activity.cityAdapter.notifyDataSetChanged();
			}
			break;
		// filter city by location
		case 7:
			Object city_obj = msg.obj;
			if (city_obj != null && city_obj instanceof City) {
				City city = (City) city_obj;
				if (activity.displayedCities != null
						&& activity.displayedCities.size() >= 2) {
					// The slot is replaced only when the list has at least two rows.
					activity.displayedCities.set(1, city);
					activity.cityAdapter.notifyDataSetChanged();
				}
			}
			break;
		// filtering by location failed
		case 8:
			if (activity.displayedCities != null
					&& activity.displayedCities.size() >= 2) {
				City place = (City) activity.displayedCities.get(1);
				// Only a placeholder slot is overwritten; a slot that already holds a real city
				// keeps its name.
				if (place.type == CityType.EMPTYDATA) {
					place.cityname = activity.getString(R.string.location_fail);
					activity.cityAdapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	CityMessageHandler(ChooseCityActivity activity, byte zero) {
		this(activity);
	}
}
