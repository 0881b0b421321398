/*
 * Lets the user pick a city from an indexed, searchable list and returns the choice to the caller.
 * At start it asks CityTaskManager to load the city list in the background, and the results come
 * back to CityMessageHandler. That handler replaces this activity's package-visible lists, which
 * CityListAdapter, SearchTextWatcher and LocationReceiver also read or replace directly. Index 1
 * of displayedCities is the location slot, rewritten as location fixes arrive. A tap on a real
 * city stores it in the app components and sets RESULT_OK with its id and name, then either opens
 * RootActivity or just finishes.
 */
package com.baidu.baidulife.city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.activity.BaseFragmentActivity;
import com.baidu.baidulife.activity.RootActivity;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.map.BaiduLocationHelper;
import com.baidu.baidulife.push.PushController;
import com.baidu.baidulife.view.EditTextWrapper;
import com.baidu.baidulife.view.IndexableListView;
import com.baidu.baidulife.view.TitleBar;
import com.baidu.baidulife.view.TitleBarBuilder;
import com.baidu.baidulife.view.TitleBarChangeListener;
import com.baidu.baidulife.view.TitleBarHost;
import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseCityActivity extends BaseFragmentActivity implements
		OnItemClickListener, TitleBarHost {
	CityListAdapter cityAdapter;
	LocationReceiver locationListener;
	CityTaskManager taskManager;

	EditTextWrapper titleBar;
	IndexableListView cityListView;
	/**
	 * Full list from the last successful load, with the location slot at index 1. It is a raw
	 * List, so reads need a cast to City.
	 */
	List displayedCities = new ArrayList<City>();
	/**
	 * Maps an initial, or the current-city label, to the CityIndexRange of rows it covers; the
	 * adapter's section index reads it.
	 */
	Map cityIndexMap = new HashMap<String, CityIndexRange>();
	/**
	 * What the adapter shows: after a load it is the same list object as displayedCities, and
	 * during a search it is the result list.
	 */
	List filteredCities = new ArrayList<City>();
	TextView noResultView;

	/**
	 * When false, the back key is swallowed and the activity stays open.
	 */
	private boolean backEnabled = true;
	/**
	 * Read from the launching intent; it decides whether a chosen city opens RootActivity or only
	 * finishes.
	 */
	private boolean selectedCityFirst = false;

	/**
	 * Task results are posted here and run on the thread that built the activity; the handler
	 * keeps the activity only through a weak reference.
	 */
	private Handler handler = new CityMessageHandler(this, (byte) 0);

	@Override
	protected final void initContent() {
		Intent intent = this.getIntent();
		if (intent != null) {
			this.selectedCityFirst = intent.getBooleanExtra(
					"selectedCityFirst", false);
		}
		this.taskManager = new CityTaskManager(this.handler,
				this.getApplicationContext());
		this.titleBar = new EditTextWrapper(this.getWindow().getDecorView());
		this.titleBar.setHint(R.string.enter_cityname_or_pinyin);
		this.titleBar.addWatcher(new SearchTextWatcher(this, (byte) 0));
		// Search stays off until the city list arrives, because CityMessageHandler enables it only
		// on a successful load.
		this.titleBar.setEnabled(false);
		this.cityListView = (IndexableListView) this
				.findViewById(R.id.list_citys_choosecity);

		// initialize adapter
		this.cityAdapter = new CityListAdapter(this);
		this.cityListView.setAdapter(this.cityAdapter);
		this.cityListView.setDivider(null);
		this.cityListView.setDividerHeight(0);
		this.cityListView.setOnItemClickListener(this);

		this.noResultView = (TextView) this
				.findViewById(R.id.txt_nofilter_result_choose_city);

		// The receiver is registered before loading, but locating itself starts only when the
		// handler has a list whose index 1 can take the result.
		this.locationListener = new LocationReceiver(this);
		BaiduLocationHelper.requireInstance().addListener(
				this.locationListener);
		this.taskManager.loadInitials();
		StatService.setAppChannel(App.getInstance().getChannel());
		// Passes this activity as the TitleBarHost, so getTitleBarParam below supplies the title
		// and close button.
		this.onTitleBarChanged(this);
	}

	/**
	 * The listener is dropped and nothing here calls it.
	 */
	@Override
	public void setTitleBarChangeListener(
			TitleBarChangeListener titleBarChangeListener) {
	}

	@Override
	public TitleBar getTitleBarParam() {
		// 选择城市界面title有些特殊
		TitleBarBuilder builder = new TitleBarBuilder();
		builder.setTitle(R.string.choose_city);
		builder.setLeftButton(R.drawable.icon_btn_close,
				new CloseClickListener(this));
		// The right button gets a zero icon resource and no click action.
		builder.setRightButton(0, null);
		return builder.build();
	}

	@Override
	public void onBackPressed() {
		if (!this.backEnabled) {
			return;
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels any pending load, search or filter task before the activity is torn down.
		this.taskManager.onDestroy();
		// The location client is unregistered and stopped only when a receiver was attached.
		if (this.locationListener != null) {
			BaiduLocationHelper.requireInstance().removeListener(
					this.locationListener);
			BaiduLocationHelper.requireInstance().stopLocating();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row's CityViewHolder carries the City it last bound, and that City's type picks the
		// action; INITIALS header rows do nothing.
		Object tag = view.getTag();
		if (tag != null && tag instanceof CityViewHolder) {
			CityViewHolder holder = (CityViewHolder) tag;
			if (holder.city != null && holder.city.type != null) {
				if (!(holder.city.type == CityType.INITIALS)) {
					if (holder.city.type != CityType.REALDATA) {
						// A tap on the location slot while it shows the failure text retries. The
						// slot text switches to the locating string and a new fix is requested,
						// which comes back through LocationReceiver.
						if ((holder.city.type == CityType.EMPTYDATA)
								&& this.getString(R.string.location_fail)
										.equals(holder.city.cityname)
								&& this.locationListener != null) {
							City place = (City) this.displayedCities.get(1);
							place.cityname = this
									.getString(R.string.locating);
							this.cityAdapter.notifyDataSetChanged();
							BaiduLocationHelper.requireInstance().startLocating();
						}
					} else if (!TextUtils.isEmpty(holder.city.cityid)
							&& !TextUtils.isEmpty(holder.city.cityname)) {
						// A real city with both an id and a name is returned to the caller and
						// saved as the app's current city.
						Intent intent = new Intent();
						intent.putExtra("selectedCityID", holder.city.cityid);
						// 城市名称
						intent.putExtra("selectedCityName",
								holder.city.cityname);
						// This is read before setCityId below, so lastcityid carries the previous
						// city rather than the new one.
						intent.putExtra("lastcityid", App.getAppComponents()
								.getCityId());
						// 缓存地址
						App.getAppComponents().setCityId(holder.city.cityid);
						App.getAppComponents().setCityName(holder.city.cityname);
						Context context = App.getInstance();
						StatHelper.sendStat(
								context.getString(R.string.stat_id_choose_city),
								context.getString(R.string.stat_category_startup),
								context.getString(R.string.stat_ext_choose_city),
								null);

						this.setResult(Activity.RESULT_OK, intent);
						// 切换城市的时候，需要重新注册设备
						if (App.getAppComponents().isPushEnabled()) {
							PushController.getInstance(App.getInstance())
									.registerDevice(-1);
						}
						// With selectedCityFirst, RootActivity is started with an intent_from
						// marker before this activity finishes. Otherwise the activity only
						// finishes, and the caller reads the result.
						if (this.selectedCityFirst) {
							Intent intent2 = new Intent(this,
									RootActivity.class); // 進入首頁
							intent2.putExtra("intent_from", "intent_from_city");
							this.startActivity(intent2);
							this.finish();
						} else {
							this.finish();
						}
					} else {
						// Real rows that lack an id or a name are reported as unsupported.
						UiUtils.showToastResId(R.string.city_not_support);
					}
				}
			}
		}
	}
}
