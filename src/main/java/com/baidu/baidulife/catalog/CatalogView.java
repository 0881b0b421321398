/*
 * Callback contract through which a catalog picker hands selections and data decisions to its
 * host. It covers building strategies, adjusting the city, filtering catalogs, choosing sort
 * lists, and reporting area, catalog and sort picks.
 */
package com.baidu.baidulife.catalog;

import com.baidu.baidulife.city.City;
import com.baidu.baidulife.view.popup.BusinessItem;
import com.baidu.baidulife.view.popup.DistrictItem;

public interface CatalogView {
    CatalogStrategy buildStrategy(CatalogGroup catalogGroup);

    City applyCity(City city);

    void reset();

    void selectArea(DistrictItem districtItem, BusinessItem businessItem);

    void selectCatalog(FirstCatalog firstCatalog, SecondCatalog secondCatalog);

    void selectSort(SortItem sortItem);

    void refresh();

    FirstCatalog[] filterCatalogs(FirstCatalog[] firstCatalogArr);

    SortItem[] getSortCatalogs(CatalogConfig catalogConfig);
}
