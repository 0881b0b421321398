/*
 * Connects the cinema list's filter bar to the list screen. It takes the cinema strategy and sort
 * items from the catalog config, and it removes business areas from cities so only districts can
 * be chosen. When a sort, category or area is picked, it sends a statistics event built from
 * string resources and then calls owner.reload(true, 1), which refetches from the network and
 * clears the loading prompt. refresh picks the starting sort from the device location and reports
 * a successful reload to owner.dataLoader, while reset reports a failure. All selection state is
 * shared through owner.scrollState.
 */
package com.baidu.baidulife.poi.cinema;

import android.content.Context;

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
import com.baidu.baidulife.city.CityRepository;
import com.baidu.baidulife.city.District;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.map.BaiduLocationHelper;
import com.baidu.baidulife.view.popup.BusinessItem;
import com.baidu.baidulife.view.popup.DistrictItem;
import com.baidu.baidulife.view.pulltorefresh.LoadType;
import com.baidu.baidulife.view.pulltorefresh.ResultType;
import com.baidu.location.BDLocation;

import java.util.HashMap;

final class CinemaFilterCallback implements CatalogView {

    /**
     * The list fragment whose scrollState, dataLoader and reload are used by every callback below.
     */
    final CinemaListFragment owner;

    CinemaFilterCallback(CinemaListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final CatalogStrategy buildStrategy(CatalogGroup catalog) {
        return catalog.cinema.strategy;
    }

    @Override
    public final FirstCatalog[] filterCatalogs(FirstCatalog[] catalogs) {
        return catalogs;
    }

    @Override
    public final SortItem[] getSortCatalogs(CatalogConfig catalog) {
        return catalog.tuanbaicinemasortcatalog;
    }

    @Override
    public final City applyCity(City city) {
        // only districts are offered, business areas are dropped
        for (District dist : city.district) {
            // The City passed in is changed in place and then returned, so any other holder of the
            // same object also loses its business lists.
            dist.business = null;
        }
        return city;
    }

    @Override
    public final void refresh() {
        BaiduLocationHelper helper = BaiduLocationHelper.requireInstance();
        BDLocation loc = helper.getLastLocation();
        // 首先抽取推荐排序的编号
        CatalogStrategy strategy = owner.scrollState.getStrategy();
        // The strategy's default sort id is the starting choice; it is replaced below only when
        // location and the chosen city agree.
        int defaultId = strategy.default_id;
        if (loc != null) { // 有定位
            // 如果定位城市与当前城市相同, 则采用位置排序.
            CityRepository repo = new CityRepository(App.getInstance());
            // The located city is matched against the app's current city by name; a located city
            // of null leaves the default id in place.
            City currnetCity = repo.findCityByLocation(loc);
            if ((currnetCity != null)
                    && (currnetCity.cityname.equals(App.getAppComponents().getCityName()))) {
                defaultId = strategy.location_id;
            }
        }
        // The sort items are copied into an array because indexOfFieldArray searches an array by
        // the "sortid" field.
        SortItem[] catalog = (SortItem[]) owner.scrollState.getSortItems().toArray(new SortItem[0]);
        // 如果默认排序不存在, 则采用内定排序.
        int defaultIndex = DataUtils.indexOfFieldArray(catalog, "sortid", defaultId);
        // Example: location_id is 7 but no item has sortid 7, so the lookup gives -1 and the
        // search is repeated with default_id.
        if (defaultIndex < 0) {
            defaultIndex = DataUtils.indexOfFieldArray(catalog, "sortid", strategy.default_id);
        }
        owner.scrollState.setSortIndex(defaultIndex);
        // The new sort index must be set before the reload is reported, because the page request
        // reads the sort item from scrollState.
        owner.dataLoader.handleResult(LoadType.RELOAD, ResultType.SUCCESS);
    }

    @Override
    public final void reset() {
        // A reload reported as failed instead of a successful one.
        owner.dataLoader.handleResult(LoadType.RELOAD, ResultType.FAIL);
    }

    @Override
    public final void selectSort(SortItem sort) {
        // 统计排序情况
        SortItem selected = owner.scrollState.getSortItem();
        Context context = App.getInstance();
        // The event id, source and extra are read from resources; the map carries the sort id held
        // in scrollState.
        String logId = context.getString(R.string.stat_id_index_rank);
        String source = context.getString(R.string.bar_homepage);
        String index = context.getString(R.string.stat_ext_index_rank);
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("filterId", Integer.toString(selected.sortid));
        StatHelper.sendStat(logId, source, index, data);
        // true makes reload go to the network instead of reusing loaded data; 1 clears the loading
        // prompt text.
        owner.reload(true, 1);
    }

    @Override
    public final void selectCatalog(FirstCatalog first, SecondCatalog second) {
        // 统计电影种类
        Context context = App.getInstance();
        String logId = context.getString(R.string.stat_id_index_catalog);
        String source = context.getString(R.string.bar_homepage);
        String index = context.getString(R.string.stat_ext_index_catalog);
        HashMap<String, String> data = new HashMap<String, String>();
        // The first-level id is always sent; the second-level key is added only when a second
        // catalog was chosen, so a null second sends one key.
        data.put("firstCategoryId", first.firstcatalogid);
        if (second != null) {
            data.put("secondCategoryId", second.secondcatalogid);
        }
        StatHelper.sendStat(logId, source, index, data);
        owner.reload(true, 1);
    }

    @Override
    public final void selectArea(DistrictItem district, BusinessItem business) {
        // 统计行政区事件
        Context context = App.getInstance();
        String logId = context.getString(R.string.stat_id_index_area);
        String source = context.getString(R.string.bar_homepage);
        String index = context.getString(R.string.stat_ext_index_area);
        HashMap<String, String> data = new HashMap<String, String>();
        // The district id is sent under the same key names the category event uses; the business
        // id is added only when one was chosen.
        data.put("firstCategoryId", district.districtId);
        if (business != null) {
            data.put("secondCategoryId", business.businessId);
        }
        StatHelper.sendStat(logId, source, index, data);
        owner.reload(true, 1);
    }
}
