/*
 * Opens the city chooser from the home title bar's city button and records a statistics event that
 * carries the current city name.
 */
package com.baidu.baidulife.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.city.ChooseCityActivity;
import com.baidu.baidulife.common.util.StatHelper;

import java.util.HashMap;

/**
 * 切换城市按钮点击事件处理
 * 
 */
final class CityButtonClickListener implements View.OnClickListener {
	CityButtonClickListener(HomeFragment2 fragment) {
		super();
		homeFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// homeFragment.getActivity()可能为null
		Activity host = homeFragment.getActivity();
		if(host != null){
			Intent toChooseCity = new Intent(host, ChooseCityActivity.class);
			toChooseCity.putExtra("selectedCityFirst", false);
			// The host activity starts the chooser, so the result comes back to the activity under
			// this request code, not to this fragment.
			host.startActivityForResult(toChooseCity, 102);
			Context components = App.getInstance();
			String statId = components.getString(R.string.stat_id_index_city_button);
			String idType = components.getString(R.string.bar_homepage);
			String statExtra = components.getString(R.string.stat_ext_index_city_button);
			HashMap<String, String> extraInfo = new HashMap<String, String>();
			// The call returns before the user picks, so the city sent here is the one current at
			// the time of the click.
			extraInfo.put("City", App.getAppComponents().getCityName());
			StatHelper.sendStat(statId, idType, statExtra, extraInfo);
		}
	}

	final HomeFragment2 homeFragment;
}
