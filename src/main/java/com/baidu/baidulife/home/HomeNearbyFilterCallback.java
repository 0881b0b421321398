/*
 * Adapts catalog filter events for the nearby page. Sort and catalog selections are saved into the
 * page's preferences, reported as a statistic and followed by a catalog refresh through
 * NearbyFragment's static helpers, while area choices only refresh. reset reports a failed reload
 * to the page's data loader, and refresh resets the catalogs before refreshing them. The callback
 * always returns the nearby strategy and the tuanbaisortcatalog list, and it passes cities through
 * unchanged.
 */
package com.baidu.baidulife.home;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.catalog.CatalogConfig;
import com.baidu.baidulife.catalog.CatalogGroup;
import com.baidu.baidulife.catalog.CatalogStrategy;
import com.baidu.baidulife.catalog.CatalogView;
import com.baidu.baidulife.catalog.FirstCatalog;
import com.baidu.baidulife.catalog.SecondCatalog;
import com.baidu.baidulife.catalog.SortItem;
import com.baidu.baidulife.city.City;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.view.popup.BusinessItem;
import com.baidu.baidulife.view.popup.DistrictItem;
import com.baidu.baidulife.view.pulltorefresh.LoadType;
import com.baidu.baidulife.view.pulltorefresh.ResultType;

import java.util.HashMap;

final class HomeNearbyFilterCallback implements CatalogView {
	@Override
	public CatalogStrategy buildStrategy(CatalogGroup catalogGroup) {
		return catalogGroup.nearby.strategy;
	}

	@Override
	public City applyCity(City city) {
		return city;
	}

	@Override
	public void reset() {
		nearbyPage.dataLoader.handleResult(LoadType.RELOAD, ResultType.FAIL);
	}

	@Override
	public void selectSort(SortItem sortItem) {
		// The sort id is stored as its decimal string, e.g. 3 becomes "3"; the same value goes
		// into the statistic as filterId.
		nearbyPage.preferences.saveString("SEL_NEARPAGE_SORT",
				String.valueOf(sortItem.getSortIdValue()));

		String statId = App.getInstance().getString(R.string.stat_id_near_rank);
		String classifier = App.getInstance().getString(R.string.groupon_nearby);
		String label = App.getInstance().getString(R.string.stat_ext_near_rank);
		HashMap<String, String> extraParams = new HashMap<String, String>();
		extraParams.put("filterId", Integer.toString(sortItem.getSortIdValue().intValue()));
		StatHelper.sendStat(statId, classifier, label, extraParams);

		NearbyFragment.refreshCatalogs(nearbyPage);
	}

	@Override
	public void selectCatalog(FirstCatalog firstCatalog,
			SecondCatalog secondCatalog) {
		// The ids are read from pageState rather than from the arguments, so the saved values are
		// whatever pageState holds when this is called.
		nearbyPage.preferences.saveString("SEL_NEARPAGE_CATEGORY_ONE",
				nearbyPage.pageState.getFirstCatalogId());
		nearbyPage.preferences.saveString("SEL_NEARPAGE_CATEGORY_TWO",
				nearbyPage.pageState.getSecondCatalogId());
		String statId = App.getInstance().getString(R.string.stat_id_near_catalog);
		String classifier = App.getInstance().getString(R.string.groupon_nearby);
		String label = App.getInstance().getString(R.string.stat_ext_near_catalog);
		HashMap<String, String> extraParams = new HashMap<String, String>();
		extraParams.put("firstCategoryId", firstCatalog.firstcatalogid);
		// secondCatalog may be null; in that case only firstCategoryId is sent.
		if (secondCatalog != null) {
			extraParams.put("secondCategoryId", secondCatalog.secondcatalogid);
		}
		StatHelper.sendStat(statId, classifier, label, extraParams);
		NearbyFragment.refreshCatalogs(nearbyPage);
	}

	@Override
	public void selectArea(DistrictItem parentItem, BusinessItem childItem) {
		NearbyFragment.refreshCatalogs(nearbyPage);
	}

	@Override
	public SortItem[] getSortCatalogs(CatalogConfig config) {
		return config.tuanbaisortcatalog;
	}

	@Override
	public FirstCatalog[] filterCatalogs(FirstCatalog[] catalogs) {
		// Returns the same array it was given, after passing it to the page helper.
		NearbyFragment.filterFirstCatalogs(nearbyPage, catalogs);
		return catalogs;
	}

	@Override
	public void refresh() {
		NearbyFragment.resetCatalogs(nearbyPage);
		NearbyFragment.refreshCatalogs(nearbyPage);
	}

	/**
	 * Reached through the two-argument constructor, whose byte argument is ignored.
	 */
	private HomeNearbyFilterCallback(NearbyFragment page) {
		super();
		this.nearbyPage = page;
	}
	
	final NearbyFragment nearbyPage;
	
	/* synthetic */ HomeNearbyFilterCallback(NearbyFragment page, byte b) {
		this(page);
	}

}
