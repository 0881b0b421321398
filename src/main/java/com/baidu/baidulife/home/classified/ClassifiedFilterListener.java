/*
 * Implements the catalog view callbacks for the classified groupon list. Each category, area or
 * sort choice sends a statistics event and then tells the fragment to reload from the network. The
 * catalog presenter set up in ClassifiedGrouponFragment.createView calls these methods. They read
 * and update the fragment's shared ClassifiedState and drive the title bar, sort label and loader
 * through the fragment. filterCatalogs seeds the first-level selection from the category id the
 * page was opened with, and refresh picks the initial sort from the last location result.
 */
package com.baidu.baidulife.home.classified;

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
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.map.BaiduLocationHelper;
import com.baidu.baidulife.view.popup.BusinessItem;
import com.baidu.baidulife.view.popup.DistrictItem;
import com.baidu.baidulife.view.pulltorefresh.LoadType;
import com.baidu.baidulife.view.pulltorefresh.ResultType;
import com.baidu.location.BDLocation;

import java.util.HashMap;
import java.util.Map;

final class ClassifiedFilterListener implements CatalogView {
    final ClassifiedGrouponFragment owner;

    ClassifiedFilterListener(ClassifiedGrouponFragment fragment) {
        owner = fragment;
    }

    /**
     * The strategy comes straight from the group's category, with no per-page choice.
     */
    @Override
    public CatalogStrategy buildStrategy(CatalogGroup group) {
        return group.category.strategy;
    }

    @Override
    public City applyCity(City city) {
        return city;
    }

    /**
     * A reset is reported to the paging loader as a failed reload, so the list goes through the
     * loader's failure path.
     */
    @Override
    public void reset() {
        owner.loader.handleResult(LoadType.RELOAD, ResultType.FAIL);
    }

    /**
     * Logs the chosen first-level id, and the second-level id only when second is not null. It
     * then reloads from the network with the loading text cleared (message 1).
     */
    @Override
    public void selectCatalog(FirstCatalog first, SecondCatalog second) {
        Context context = App.getInstance();
        String category = context.getString(R.string.stat_id_index_catalog);
        String source = context.getString(R.string.bar_homepage);
        String operation = context.getString(R.string.stat_ext_index_catalog);
        Map<String, String> data = new HashMap<String, String>();
        data.put("firstCategoryId", first.firstcatalogid);

        if (null != second) {
            data.put("secondCategoryId", second.secondcatalogid);
        }

        StatHelper.sendStat(category, source, operation, data);

        owner.updateLoadingPrompt(true, 1);
    }

    @Override
    public void selectArea(DistrictItem district, BusinessItem business) {

        Context context = App.getInstance();
        String category = context.getString(R.string.stat_id_index_area);
        String source = context.getString(R.string.bar_homepage);
        String operation = context.getString(R.string.stat_ext_index_area);

        Map<String, String> data = new HashMap<String, String>();
        data.put("firstCategoryId", district.districtId);

        if (null != business) {
            data.put("secondCategoryId", business.businessId);
        }

        StatHelper.sendStat(category, source, operation, data);

        owner.updateLoadingPrompt(true, 1);
    }

    @Override
    public void selectSort(SortItem item) {
        Context context = App.getInstance();
        String category = context.getString(R.string.stat_id_index_rank);
        String source = context.getString(R.string.bar_homepage);
        String operation = context.getString(R.string.stat_ext_index_rank);
        // The logged sortid comes from the sort item the state currently holds, not from the item
        // argument.
        SortItem sortItem = owner.state.getSortItem();

        Map<String, String> data = new HashMap<String, String>();
        data.put("filterId", Integer.toString(sortItem.sortid));
        StatHelper.sendStat(category, source, operation, data);

        owner.updateLoadingPrompt(true, 1);
    }

    @Override
    public SortItem[] getSortCatalogs(CatalogConfig catalogConfig) {
        return catalogConfig.tuanbaicitysortcatalog;
    }

    /**
     * Seeds the first-level index from the page's categoryId. An empty id, or one not found in
     * catalogs, selects index 0, and a match at index 3 selects (3, 0). The second-level index is
     * 0 in every case, and the array is returned unchanged.
     */
    @Override
    public FirstCatalog[] filterCatalogs(FirstCatalog[] catalogs) {
        if (DataUtils.isEmptyOrNull(owner.state.categoryId)) {
            owner.state.setFirstAndSecondIndex(0, 0);
        } else {
            int index = DataUtils.indexOfFieldArray(catalogs,
                    "firstcatalogid", owner.state.categoryId);
            if (index < 0) {
                owner.state.setFirstAndSecondIndex(0, 0);
            } else {
                owner.state.setFirstAndSecondIndex(index, 0);
            }
        }
        // Re-attached after the index change, because getTitleBarParam reads the selected catalog
        // from the state.
        owner.attachTitleBar();

        return catalogs;
    }

    /**
     * Picks the initial sort. A GPS or network location result selects the strategy's location_id.
     * No location, or any other location type, selects default_id.
     */
    @Override
    public void refresh() {
        BDLocation location = BaiduLocationHelper.requireInstance().getLastLocation();
        CatalogStrategy strategy = owner.state.getStrategy();

        int id;
        if (null != location && (BDLocation.TypeGpsLocation == location.getLocType() ||
                                 BDLocation.TypeNetWorkLocation == location.getLocType())) {
            id = strategy.location_id;
        } else {
            id = strategy.default_id;
        }

        // If no sort item carries the chosen id, the lookup is retried with default_id. For
        // example, a location_id of 7 that no item carries falls back to the default entry.
        int index = DataUtils.indexOfField(owner.state.getSortItems(), "sortid", Integer.valueOf(id));
        if (index < 0) {
            index = DataUtils.indexOfField(owner.state.getSortItems(), "sortid", Integer.valueOf(strategy.default_id));
        }

        owner.state.setSortIndex(index);

        owner.sortView.setText(owner.state.getSortItem().getLabel());
        // Marking the state dirty makes getTitleBarParam take the title from the selected catalog
        // instead of the name the page was opened with.
        owner.state.dirty = true;

        // Reloads from the network and sets the loading text to the site-count prompt (message 0).
        owner.updateLoadingPrompt(true, 0);
    }
}
