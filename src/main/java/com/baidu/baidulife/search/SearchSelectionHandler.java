/*
 * Adapts GrouponSearchFragment to the CatalogView callbacks. It takes the search strategy and sort
 * list from the catalog config and maps the fragment's search arguments (district, business area,
 * first and second category) onto list indexes. It turns each sort, catalog or area choice into a
 * stat plus a reload through refreshSearch(true, 1). applyCity and filterCatalogs store the
 * indexes in searchArguments before updating the helper's label text. refresh resets the sort to
 * the strategy default and forces a reload with reloadPending set.
 */
package com.baidu.baidulife.search;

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
import com.baidu.baidulife.city.District;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.view.pulltorefresh.LoadType;
import com.baidu.baidulife.view.pulltorefresh.ResultType;
import com.baidu.baidulife.view.popup.BusinessItem;
import com.baidu.baidulife.view.popup.DistrictItem;

final class SearchSelectionHandler implements CatalogView {
    
    final GrouponSearchFragment fragment;

    private SearchSelectionHandler(GrouponSearchFragment fragment) {
        this.fragment = fragment;
    }
    
    SearchSelectionHandler(GrouponSearchFragment fragment, byte unused) {
        this(fragment);
    }

    @Override
    public final CatalogStrategy buildStrategy(CatalogGroup catalogs) {
        return catalogs.search.strategy;
    }

    @Override
    public final City applyCity(City city) {
        // Without a city or its district list, the area selection falls back to indexes 0, 0 and
        // no label is updated.
        if (city == null || city.district == null) {
            fragment.searchArguments.setAreaIndex(0, 0);
            return city;
        }

        // These defaults remain when nothing matches; targetBusiness is not changed, so a
        // district-only match selects business index 0.
        int targetDistrict = 0;
        int targetBusiness = 0;
        for (int i = 0; i < city.district.length; ++i) {
            District district = city.district[i];
            // A district match is recorded and the scan goes on, so a later matching district
            // replaces an earlier one.
            if (fragment.searchArguments.district != null
                    && fragment.searchArguments.district
                            .equals(district.districtid)) {
                // mark found
                targetDistrict = i;
            }
            if (district.business == null) {
                continue;
            }
            for (int j = 0; j < district.business.length; ++j) {
                // An exact district-and-business match returns at once. For example, district "d2"
                // with business "b5" found at i=1, j=3 sets indexes 1, 3.
                if (fragment.searchArguments.district != null
                        && fragment.searchArguments.district
                                .equals(district.business[j].districtid)
                        && fragment.searchArguments.businessArea != null
                        && fragment.searchArguments.businessArea
                                .equals(district.business[j].businessid)) {
                    fragment.searchArguments.setAreaIndex(i, j);
                    fragment.searchHelper.updateDistrictText();
                    return city;
                }
            }
        }

        // no matching business found
        fragment.searchArguments.setAreaIndex(targetDistrict, targetBusiness);
        fragment.searchHelper.updateDistrictText();
        return city;
    }

    @Override
    public final void reset() {
        // A reset reports the reload as failed to the fragment's refresh handler and does not
        // touch the search arguments.
        fragment.refreshHandler.handleResult(LoadType.RELOAD, ResultType.FAIL);
    }

    @Override
    public final void selectSort(SortItem sort) {
        // The passed item is not read here. Like the catalog and area callbacks, this sends its
        // stat and then reloads through refreshSearch(true, 1).
        fragment.sendStat(App.getInstance().getApplicationContext().getString(R.string.stat_search_rank));
        fragment.refreshSearch(true, 1);
    }

    @Override
    public final void selectCatalog(FirstCatalog catalog, SecondCatalog parent) {
        fragment.sendStat(App.getInstance().getString(R.string.stat_search_catalog));
        fragment.refreshSearch(true, 1);
    }

    @Override
    public final void selectArea(DistrictItem selectedDistrict,
            BusinessItem selectedBusiness) {
        fragment.sendStat(App.getInstance().getApplicationContext().getString(R.string.stat_search_area));
        fragment.refreshSearch(true, 1);
    }

    @Override
    public final SortItem[] getSortCatalogs(CatalogConfig catalogs) {
        return catalogs.tuanbaiquerysortcatalog;
    }

    @Override
    public final FirstCatalog[] filterCatalogs(FirstCatalog[] firstCatalogs) {
        int targetFirstCatalog = 0;
        int targetSecondCatalog = 0;
        
        // For each first catalog, a matching second category sets (i, j), and a matching first
        // category then sets (i, 0), which overrides a second match in the same catalog. Later
        // catalogs overwrite earlier ones, and with no match the result is 0, 0.
        for (int i = 0; i < firstCatalogs.length; ++i) {
            FirstCatalog firstCatalog = firstCatalogs[i];
            if (firstCatalog.secondcataloglist != null)
                for (int j = 0; j < firstCatalog.secondcataloglist.length; ++j) {
                    if (firstCatalog.secondcataloglist[j].secondcatalogid
                            .equals(fragment.searchArguments.secondCategory)) {
                        targetFirstCatalog = i;
                        targetSecondCatalog = j;
                    }
                }
            if (firstCatalog.firstcatalogid
                    .equals(fragment.searchArguments.firstCategory)) {
                targetFirstCatalog = i;
                targetSecondCatalog = 0;
            }
        }
        // The indexes are stored before updateCategoryText runs, the same order applyCity uses
        // with updateDistrictText.
        fragment.searchArguments.setFirstAndSecondIndex(targetFirstCatalog, targetSecondCatalog);
        fragment.searchHelper.updateCategoryText();
        return firstCatalogs;
    }

    @Override
    public final void refresh() {
        CatalogStrategy strategy = fragment.searchArguments.getStrategy();
        // 3008 is the fallback sort id
        int sortIndexId = strategy == null ? 3008 : strategy.default_id;
        // The sort index is found by matching the sortid field. getSortItem below reads the
        // item at that index.
        int defaultSortIndex = DataUtils.indexOfField(
                fragment.searchArguments.getSortItems(), "sortid", sortIndexId);
        fragment.searchArguments.setSortIndex(defaultSortIndex);
        fragment.sortSelector.setText(fragment.searchArguments.getSortItem().getLabel());
        // The reload flag is raised before the forced reload that restores the count prompt.
        fragment.reloadPending = true;
        fragment.refreshSearch(true, 0);
    }
}
