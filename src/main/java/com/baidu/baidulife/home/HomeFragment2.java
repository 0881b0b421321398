/*
 * Home page fragment that builds a pull-to-refresh groupon list whose header holds a hot-category
 * grid, an auto-scrolling banner gallery and a special-offer grid. createView wires
 * HomeDataRequest and HomeDataLoader into a PullToRefreshController, and initContent asks it for
 * the first load. The loader posts RefreshHeaderRunnable and ShowFooterRunnable to fill the header
 * adapters and add the footer. The package-visible fields are the shared state those helpers read
 * and write, so they hold values only after createView has run. The fragment also saves the list
 * scroll row on pause and cancels loading on detach.
 */
package com.baidu.baidulife.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.TitleBarFragment;
import com.baidu.baidulife.common.util.Logger2;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.home.classified.ClassifiedGrouponFragment;
import com.baidu.baidulife.poi.cinema.CinemaListFragment;
import com.baidu.baidulife.view.AutoScrollGallery;
import com.baidu.baidulife.view.DotView;
import com.baidu.baidulife.view.NoScrollGridView;
import com.baidu.baidulife.view.TitleBar;
import com.baidu.baidulife.view.TitleBarBuilder;
import com.baidu.baidulife.view.pulltorefresh.BDPullToRefreshListView;
import com.baidu.baidulife.view.pulltorefresh.CachedDataCommand;
import com.baidu.baidulife.view.pulltorefresh.PageLoader;
import com.baidu.baidulife.view.pulltorefresh.PullToRefreshController;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 首页模块
 */
public class HomeFragment2 extends TitleBarFragment {
	public HomeFragment2() {
	}

	@Override
	protected View createView(final LayoutInflater inflater,
			final ViewGroup container) {
		// The Handler binds to the thread running createView, the main thread, and HomeDataLoader
		// posts header and logo work through it.
		mainHandler = new Handler();
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		listView = (BDPullToRefreshListView) view
				.findViewById(R.id.groupon_list);

		bannerOptions = new DisplayImageOptions.Builder().cacheInMemory()
				.cacheOnDisc().build();
		topicOptions = new DisplayImageOptions.Builder()
				.cacheInMemory().cacheOnDisc().build();
		iconOptions = new DisplayImageOptions.Builder()
				.cacheInMemory().cacheOnDisc().build();

		// The header and its adapters are built once and kept in fields, so a recreated view
		// reuses the same header and the data already loaded into it.
		if (headerView == null) {
			// Inflated with the application context and no parent, so the header is not tied to
			// any one container.
			headerView = LayoutInflater.from(App.getInstance()).inflate(
					R.layout.list_head_home, null);
			categoryGrid = (NoScrollGridView) headerView
					.findViewById(R.id.gridview_category_btn);
			if (categoryAdapter == null)
				categoryAdapter = new HotCategoryAdapter(this, (byte) 0);
			categoryGrid.setAdapter(categoryAdapter);
			if (bannerAdapter == null)
				bannerAdapter = new SpecialTopicAdapter(this, (byte) 0);
			topicGallery = (AutoScrollGallery) headerView
					.findViewById(R.id.gallery_special_topic);
			topicGallery.setAdapter(bannerAdapter);
			topicGallery.setDotView((DotView) headerView
					.findViewById(R.id.dot_special_topic));
			topicGallery.setSoundEffectsEnabled(false);
			topicGallery.setOnItemClickListener(new BannerClickListener(this));
			if (grouponAdapter == null)
				grouponAdapter = new SpecialGrouponAdapter(this, (byte) 0);
			grouponGrid = (NoScrollGridView) headerView
					.findViewById(R.id.gridview_special_groupon);
			grouponGrid.setAdapter(grouponAdapter);
			headerView.setTag(R.layout.list_head_home);
		}

		// Unlike the header, the list adapter is new on every createView; RefreshHeaderRunnable
		// re-adds the kept header to it when data arrives.
		listAdapter = new GrouponListAdapter(this, (byte) 0);
		listView.onRelease().setOnItemClickListener(new HomeListItemClickListener(this));
		listView.disableLoad();
		listView.onRelease().setDividerHeight(0);
		listView.setImageLoader(getImageLoader());
		PageLoader dataRequest = new HomeDataRequest(this);
		CachedDataCommand dataLoader = new HomeDataLoader(this, getMapiService(), dataRequest);
		// refresher is created only here, and initContent and onResume use it without a null
		// check, so createView must run before them.
		refresher = new PullToRefreshController(this, listView, dataLoader,
				listAdapter);

		return view;
	}

	@Override
	protected String getPageName() {
		return App.getInstance().getString(R.string.bar_homepage);
	}

	// 专题点击统计，index从1开始
	void sendTopicStat(int index) {
		String id = String.format(getResources().getString(R.string.stat_id_Index_topic), index);
		String name = String.format(getResources().getString(R.string.stat_name_Index_topic), index);
		Logger2.debug("test", "id=" + id + " name=" + name);
		App.getInstance();
		StatHelper.sendStat(id, getPageName(), name, null);
	}

	// 热点分类点击统计，index从1开始
	void sendCatalogStat(int index) {
		String id = String.format(getResources().getString(R.string.stat_id_Index_catalog), index);
		String name = String.format(getResources().getString(R.string.stat_name_Index_catalog), index);
		Logger2.debug("test", "id=" + id + " name=" + name);
		App.getInstance();
		StatHelper.sendStat(id, getPageName(), name, null);
	}

	// 打开热点分类对应的页面，影院分类单独打开影院列表
	void openCategory(int position) {
		// One second-level id opens the cinema list with empty arguments and its own statistic;
		// every other category opens ClassifiedGrouponFragment with its ids and name.
		HomeCategory item = (HomeCategory) categoryAdapter.getItem(position);
		// The constant is on the left, so a null secondcatalogid compares false instead of
		// throwing.
		if ("10202".equals(item.secondcatalogid)) {
			StatHelper.sendStatFromResources(getActivity(), R.string.stat_catalog_cinema_list_id,
					R.string.bar_homepage, R.string.stat_catalog_cinema_list_name);
			Bundle args = new Bundle();
			replaceFragment(new CinemaListFragment(), R.id.frame_root, true, args);
		} else {
			Bundle args = new Bundle();
			// Null fields are left out of the bundle; ids that the data never set keep their "-1"
			// default from HomeCategory.
			if (item.firstcatalogid != null) {
				args.putString("category_one_id", item.firstcatalogid);
			}
			if (item.secondcatalogid != null) {
				args.putString("category_two_id", item.secondcatalogid);
			}
			if (item.catgname != null) {
				args.putString("name", item.catgname);
			}
			replaceFragment(new ClassifiedGrouponFragment(), R.id.frame_root, true, args);
		}
	}

	/**
	 * This helper and the next use the application context, so they work without an attached
	 * activity.
	 */
	static LayoutInflater getInflater() {
		return LayoutInflater.from(App.getInstance());
	}

	static Context getAppContext() {
		return App.getInstance();
	}

	@Override
	protected void initContent() {
		// Starts a load only when nothing is loaded yet, before the parent content hook runs.
		refresher.refreshIfNotLoaded();
		super.initContent();
	}

	@Override
	protected void onError(int event, Object arg) {
		// Only String payloads are shown as a toast; any other error argument is ignored.
		if (arg != null && arg instanceof String) {
			showToast((String) arg);
		}
	}

	@Override
	public boolean onBackKey() {
		return false;
	}

	@Override
	public TitleBar getTitleBarParam() {
		// Rebuilt on each call, so the left button shows the city name that is current at that
		// moment.
		ImageView logoView = (ImageView) LayoutInflater.from(App.getInstance())
				.inflate(R.layout.title_bar_logo, null);
		TitleBarBuilder builder = new TitleBarBuilder();
		builder.setTitleView(logoView);
		builder.setLeftButton(App.getAppComponents().getCityName(),
				new CityButtonClickListener(this));
		builder.setRightButton(R.drawable.icon_btn_search,new SearchClickListener(this));
		return builder.build();
	}

	final void resetListView() {
		if (listView != null) {
			// Scrolls back to the first row; before createView the list is null and nothing
			// happens.
			listView.onRelease().setSelection(0);
		}
	}

	@Override
	public void onDetach() {
		// The null check covers a fragment that is detached before createView ever ran.
		if (refresher != null) {
			refresher.cancelLoading();
		}
		super.onDetach();
	}

	public final void getScrollContainer() {
		// Restores the row saved in onPause; -1 means no pause has happened yet, so no jump
		// happens.
		if (listView != null && savedPosition != -1) {
			listView.onRelease().setSelection(savedPosition);
		}
	}

	@Override
	public void onPause() {
		if (listView != null) {
			// Saves the top visible row, e.g. if row 12 is at the top on pause, getScrollContainer
			// later selects row 12.
			savedPosition = listView.onRelease().getFirstVisiblePosition();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		refresher.releaseCommandCache();
	}

	private BDPullToRefreshListView listView;
	View headerView;
	private NoScrollGridView categoryGrid;
	private AutoScrollGallery topicGallery;
	private NoScrollGridView grouponGrid;

	/**
	 * Stays -1 until the first onPause stores a row.
	 */
	private int savedPosition = -1;

	DisplayImageOptions topicOptions;
	DisplayImageOptions bannerOptions;
	DisplayImageOptions iconOptions;
	/**
	 * Recreated by each createView and read by HomeDataLoader and the header and footer runnables.
	 */
	GrouponListAdapter listAdapter;
	// 首页热点的adapter
	HotCategoryAdapter categoryAdapter;
	// 首页banner的adapter
	SpecialTopicAdapter bannerAdapter;
	// 特惠活动的adapter
	SpecialGrouponAdapter grouponAdapter;
	Handler mainHandler;
	PullToRefreshController refresher;

	/**
	 * Read once when the class loads, so later changes in screen width do not change the image
	 * sizes below.
	 */
	private static final int screenWidth = App.getInstance().getResources()
			.getDisplayMetrics().widthPixels;
	// 专题图片的尺寸，根据屏幕宽度设置
	static final int topicImageWidth = Math.min(screenWidth / 2, 220);
	/**
	 * E.g. a 720 px wide screen gives min(360, 220) = 220 wide by 73 high.
	 */
	static final int topicImageHeight = topicImageWidth / 3;
	// 首页banner图片的尺寸调整。根据屏幕尺寸设置图片。
	static final int bannerImageWidth = Math.min(screenWidth, 450);
	/**
	 * E.g. a 720 px screen gives 450 by 150, and a 320 px screen gives 320 by 106.
	 */
	static final int bannerImageHeight = bannerImageWidth / 3;
}
