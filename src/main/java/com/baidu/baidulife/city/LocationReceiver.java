/*
 * Turns location fixes into updates of the location slot at index 1 of displayedCities. A GPS or
 * network fix with a city name starts a CityTaskManager lookup by city code, unless the slot
 * already shows that city. Other results mark a non-real slot as failed.
 */
package com.baidu.baidulife.city;

import android.text.TextUtils;

import com.baidu.baidulife.R;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

final class LocationReceiver implements BDLocationListener {
	final ChooseCityActivity activity;

	LocationReceiver(ChooseCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceivePoi(BDLocation location) {
	}

	@Override
	public final void onReceiveLocation(BDLocation location) {
		// Fixes are ignored until the list is long enough to hold the slot, which means at least
		// two rows.
		if (this.activity.displayedCities != null
				&& this.activity.displayedCities.size() >= 2) {
			City locationCity = (City) this.activity.displayedCities.get(1);
			if (location != null && !TextUtils.isEmpty(location.getCity())) {
				int locType = location.getLocType();
				switch (locType) {
				case BDLocation.TypeGpsLocation:
				case BDLocation.TypeNetWorkLocation:
					// look the city up unless it is already the located one
					if (locationCity.type != CityType.REALDATA
							|| TextUtils.isEmpty(location.getCity())
							|| !locationCity.cityname.startsWith(location
									.getCity())) {
						this.activity.taskManager.filterCities(
								this.activity.displayedCities,
								location.getCityCode());
					}
					break;
				default:
					// Other fix types only fail a non-real slot, so a city already located is
					// kept.
					if (locationCity.type != CityType.REALDATA) {
						locationCity.cityname = this.activity
								.getString(R.string.location_fail);
						this.activity.cityAdapter.notifyDataSetChanged();
					}
					break;
				}
			} else {
				// 只处理失败
				if (locationCity.type == CityType.EMPTYDATA) {
					// Here only the EMPTYDATA placeholder is changed, a narrower test than the
					// branch above.
					locationCity.cityname = this.activity
							.getString(R.string.location_fail);
					this.activity.cityAdapter.notifyDataSetChanged();
				}
			}
		}
	}
}
