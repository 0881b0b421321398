/*
 * Updates the nearby page's location label and icon each time a location result arrives. A
 * non-empty address is shown with the refresh icon. A null location or an empty address shows the
 * failure text with the location icon instead.
 */
package com.baidu.baidulife.home;

import android.text.TextUtils;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

final class HomeLocationListener2 implements BDLocationListener {
	final NearbyFragment fragment;

	HomeLocationListener2(NearbyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (null != location && !TextUtils.isEmpty(location.getAddrStr())) {
			String address = location.getAddrStr();
			fragment.locationText.setText(address);
			fragment.locationImage.setBackgroundResource(R.drawable.refresh);

		} else {
			fragment.locationText
					.setText(App.getInstance().getString(R.string.location_fail));
			fragment.locationImage.setBackgroundResource(R.drawable.location);
		}
	}

	@Override
	public void onReceivePoi(BDLocation arg0) {
	}

}
