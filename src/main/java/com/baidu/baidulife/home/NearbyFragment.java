package com.baidu.baidulife.home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.TitleBarFragment;
import com.baidu.baidulife.catalog.ActivityHost;
import com.baidu.baidulife.catalog.CatalogSelectorPresenter;
import com.baidu.baidulife.catalog.CompletionTracker;
import com.baidu.baidulife.catalog.FirstCatalog;
import com.baidu.baidulife.catalog.CatalogStrategy;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.map.BaiduLocationHelper;
import com.baidu.baidulife.view.TitleBar;
import com.baidu.baidulife.view.TitleBarBuilder;
import com.baidu.baidulife.view.pulltorefresh.BDPullToRefreshListView;
import com.baidu.baidulife.view.pulltorefresh.PullToRefreshController;
import com.baidu.baidulife.view.pulltorefresh.TipsViewType;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * The fragment that shows the nearby deal list.
 */
public class NearbyFragment extends TitleBarFragment implements View.OnClickListener, ActivityHost {
	/**
	 * The list position and the selected filters of the page.
	 */
	final HomeListState pageState = new HomeListState(this);

	/**
	 * The list view that is used to show data.
	 */
	private BDPullToRefreshListView listView;
	/**
	 * Used to refresh the listView.
	 */
	private HomeTuanClickListener refreshHandler;
	PullToRefreshController refreshController;

	HomeListLoader dataLoader;

	/**
	 * Show/hide the location bar.
	 */
	View locationBar;

	/**
	 * Set location text.
	 */
	TextView locationText;

	/**
	 * Set location image.
	 */
	ImageView locationImage;
	/* The category views. */
	private TextView districtView, categoryView, sortView;
	/**
	 * Receives location updates.
	 */
	private BDLocationListener locationListener;
	/**
	 * Created once per fragment instance and kept across view recreation by the null check in
	 * createView.
	 */
	CompletionTracker preferences;
	CatalogSelectorPresenter selectorHelper;

	// Restores the saved category selection and marks its keys done.
	static void filterFirstCatalogs(NearbyFragment fragment, FirstCatalog[] catalogs) {
		// The first-level id must match for anything to be selected. An unmatched second-level id
		// falls back to sub-category 0. Both keys are marked done either way; once the sort key is
		// too, the list reloads.
		String firstId = fragment.preferences.getString("SEL_NEARPAGE_CATEGORY_ONE");
		String secondId = fragment.preferences.getString("SEL_NEARPAGE_CATEGORY_TWO");
		int firstIndex = DataUtils.indexOfFieldArray(catalogs, "firstcatalogid", firstId);
		if (firstIndex >= 0 && firstIndex < catalogs.length) {
			FirstCatalog catalog = catalogs[firstIndex];
			int secondIndex = DataUtils.indexOfFieldArray(catalog.secondcataloglist, "secondcatalogid", secondId);
			if (secondIndex >= 0 && secondIndex < catalog.secondcataloglist.length) {
				fragment.pageState.setFirstAndSecondIndex(firstIndex, secondIndex);
			} else {
				fragment.pageState.setFirstAndSecondIndex(firstIndex, 0);
			}
		}
		fragment.preferences.markDone("SEL_NEARPAGE_CATEGORY_ONE");
		fragment.preferences.markDone("SEL_NEARPAGE_CATEGORY_TWO");
	}

	// Restores the saved sort selection, falling back to the default sort, and marks its key done.
	static void resetCatalogs(NearbyFragment fragment) {
		// A stored value must be a decimal integer. With none saved yet, the default sort applies.
		String savedSort = fragment.preferences.getString("SEL_NEARPAGE_SORT");
		int sortId = savedSort == null ? -1 : Integer.parseInt(savedSort);
		int index = DataUtils.indexOfField(fragment.pageState.getSortItems(), "sortid", Integer.valueOf(sortId));
		if (index < 0) {
			BDLocation location = BaiduLocationHelper.requireInstance().getLastLocation();
			CatalogStrategy config = fragment.pageState.getStrategy();
			// The location based default applies only to location types 61 and 161.
			int defaultId = location != null && (61 == location.getLocType() || 161 == location.getLocType()) ? config.location_id
					: config.default_id;
			// If the default id is also missing, the negative index goes to setSortIndex, which
			// makes it 0.
			index = DataUtils.indexOfField(fragment.pageState.getSortItems(), "sortid", Integer.valueOf(defaultId));
		}
		fragment.pageState.setSortIndex(index);
		fragment.preferences.markDone("SEL_NEARPAGE_SORT");
	}

	static boolean refreshCatalogs(NearbyFragment fragment) {
		return fragment.refreshData(true);
	}

	static LayoutInflater getInflater() {
		return LayoutInflater.from(App.getInstance());
	}

	@Override
	protected final View createView(LayoutInflater inflater, ViewGroup container) {
		
		View ret = inflater.inflate(R.layout.fragment_nearby, container, false);
		listView = (BDPullToRefreshListView) ret.findViewById(R.id.groupon_list);
		listView.onRelease().setDividerHeight(0);
		// The list starts in the loading state.
		listView.showStateView(TipsViewType.LOADING, true);
		listView.setImageLoader(getImageLoader());

		// Set listener
		listView.setScrollListener(new HomeNearbyScrollListener(this));
		listView.setStateListener(new PullDownRefreshListener(this));

		dataLoader = new HomeListLoader(this);

		refreshHandler = new HomeTuanClickListener(this);
		refreshController = new PullToRefreshController(this, listView, dataLoader, refreshHandler);

		// Initialize views.

		districtView = (TextView)ret.findViewById(R.id.selector_district);
		// Only the category and sort selectors are used on this page, so the district selector and
		// its separator are hidden.
		districtView.setVisibility(View.GONE);
		ret.findViewById(R.id.spinner_separator2).setVisibility(View.GONE);
		
		categoryView = (TextView) ret.findViewById(R.id.selector_category);
		sortView = (TextView) ret.findViewById(R.id.selector_sort);

		// Preconfigure the views.

		selectorHelper = new CatalogSelectorPresenter(this, pageState, getView(), categoryView, null, sortView);
		selectorHelper.setListener(new HomeNearbyFilterCallback(this, (byte) 0));

		// The tracker and its reload listener are kept when the view is recreated.
		if (preferences == null) {
			preferences = new CompletionTracker(
					"SEL_NEARPAGE_CATEGORY_ONE",
					"SEL_NEARPAGE_CATEGORY_TWO",
					"SEL_NEARPAGE_SORT");
			preferences.setListener(new ReloadListener(this));
		}

		// location bar
		locationBar = ret.findViewById(R.id.location_bar);
		locationText = (TextView) ret.findViewById(R.id.location_text);
		locationImage = (ImageView) ret.findViewById(R.id.location_image);
		
		// A known address shows the refresh image. Otherwise the locate image is shown.
		if (!TextUtils.isEmpty(App.getAppComponents().getLocationInfo().address)) {
			locationText.setText(App.getAppComponents().getLocationInfo().address);
			locationImage.setBackgroundResource(R.drawable.refresh);
		} else {
			locationImage.setBackgroundResource(R.drawable.location);
		}

		ret.findViewById(R.id.locate_button).setOnClickListener(this);
		locationListener = new HomeLocationListener2(this);
		return ret;
	}

	@Override
	protected final String getPageName() {
		return App.getInstance().getString(R.string.nearby);
	}

	@Override
	protected final void initContent() {
		super.initContent();
		// Loads without forcing, so data already loaded is kept.
		refreshData(false);
	}

	/**
	 * A forced update resets the position to the top and fetches from the network. Otherwise -1,
	 * meaning nothing saved, becomes 0 and loading happens only if nothing is loaded. Always
	 * returns true.
	 */
	private boolean refreshData(boolean forceUpdate) {
		attachTitleBar();
		if(forceUpdate){
			pageState.position = 0;
			refreshController.refreshFromNetwork();
		}else{
			if(pageState.position == -1){
				pageState.position = 0;
			}
			refreshController.refreshIfNotLoaded();
		}
		return true;
	}

	@Override
	public final boolean onBackKey() {
		// While a selector helper exists, the result of dismissing it is returned instead of the
		// superclass answer.
		return selectorHelper != null && selectorHelper.getSelectorHelper() != null
				? selectorHelper.getSelectorHelper().dismissIfShowing().booleanValue()
				: super.onBackKey();
	}

	/**
	 * Returns the hosting activity.
	 */
	@Override
	public final Activity getHostActivity() {
		return getActivity();
	}

	@Override
	public final void releaseImageLoader() {
		// The finally block runs the superclass release even if removing the listener or
		// cancelling throws.
		try {
			BDLocationListener temp = locationListener;

			if (temp != null) {
				BaiduLocationHelper.requireInstance().removeListener(temp);
			}
			
			if (refreshController != null) {
				refreshController.cancelLoading();
			}
		} finally {
			super.releaseImageLoader();
		}
	}

	final void recycleList() {
		BDPullToRefreshListView temp = listView;
		
		if (temp != null) {
			temp.onRelease().setSelection(0);
		}
	}

	@Override
	public TitleBar getTitleBarParam() {
		TitleBarBuilder titleBarBuilder = new TitleBarBuilder();
		titleBarBuilder.setTitle(R.string.groupon_nearby);
		titleBarBuilder.setLeftButton(0, null);
		titleBarBuilder.setRightButton(R.drawable.icon_btn_search, new NearSearchClickListener(this));
		return titleBarBuilder.build();
	}

	/**
	 * Restores the saved scroll position of the list.
	 */
	public final void restoreScrollPosition() {
		// -1 means no saved position.
		if (listView != null && pageState.position != -1) {
			listView.onRelease().setSelection(pageState.position);
		}
	}

	final boolean isLoading() {
		return listView.isRefreshing() || listView.isLoading();
	}

	/**
	 * A pull-down locates again, so the refresh on release asks for deals near the new fix.
	 */
	final void onPullDownRefresh() {
		locationText.setText(App.getInstance().getString(R.string.locating));
		BaiduLocationHelper.requireInstance().startLocating();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.locate_button:
			locationText.setText(App.getInstance().getString(R.string.locating));
			// The locating text stays until the location listener, registered in onResume, updates
			// it.
			BaiduLocationHelper.requireInstance().startLocating();
			break;
		default:
			break;
		}

	}

	@Override
	public void onDetach() {
		if (refreshController != null) {
			refreshController.cancelLoading();
		}

		super.onDetach();
	}

	@Override
	public void onPause() {
		if (selectorHelper != null) {
			selectorHelper.refreshSelector();
		}

		if (listView != null) {
			// Saved here so restoreScrollPosition and refreshData can reuse it.
			pageState.position = listView.onRelease()
					.getFirstVisiblePosition();
		}

		// Removed on pause and added on resume, so location updates arrive only while the page is
		// resumed.
		BDLocationListener temp = locationListener;

		if (temp != null) {
			BaiduLocationHelper.requireInstance().removeListener(temp);
		}

		super.onPause();
	}

	@Override
	public void onResume() {
		// Relies on createView having run, since refreshController is not null-checked here.
		refreshController.releaseCommandCache();

		if (selectorHelper != null) {
			// Update data.
			selectorHelper.reload();
		}

		// Listen for location updates.
		BaiduLocationHelper.requireInstance().addListener(locationListener);

		super.onResume();
	}

	@Override
	public void onStop() {

		super.onStop();
	}
}
