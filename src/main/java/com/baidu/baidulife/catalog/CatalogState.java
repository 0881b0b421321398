/*
 * Keeps the current selection for three pickers (first/second-level catalog, area/business
 * district, and sort order), along with their source lists, load states, extra parameters and
 * strategy. A setter that replaces a list copies only the non-null entries. It then pulls any
 * stored index that no longer fits back to 0 and calls an empty protected hook that subclasses
 * override to refresh. Getters resolve the indexes against the lists and fall back to null, or to
 * the id "-1", when nothing valid is selected. Callers may therefore set indexes before or after
 * the lists arrive.
 */
package com.baidu.baidulife.catalog;

import com.baidu.baidulife.city.City;
import com.baidu.baidulife.city.District;
import com.baidu.baidulife.view.popup.BusinessItem;
import com.baidu.baidulife.view.popup.DistrictItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CatalogState {
    /**
     * Holds DistrictItem wrappers built from the city's districts; areaIndex picks one of them and
     * districtIndex picks a business inside it.
     */
    private final List areas = new ArrayList();
    private Map areaExtras = new HashMap();
    private int areaIndex = 0;
    private LoadState areaLoadState = LoadState.NOT_LOAD;
    /**
     * Extra request parameters for the catalog; setCatalogExtras replaces them wholesale and
     * getCatalogExtras returns the live map.
     */
    private Map catalogExtras = new HashMap();
    private final List firstCatalogs = new ArrayList();
    private int firstIndex = 0;
    private LoadState firstLoadState = LoadState.NOT_LOAD;
    /**
     * Index into the selected FirstCatalog's secondcataloglist, not into a flat list.
     */
    private int secondIndex = 0;
    private LoadState sortLoadState = LoadState.NOT_LOAD;
    private int sortIndex = 0;
    private final List sortItems = new ArrayList();
    private CatalogStrategy strategy = new CatalogStrategy();
    private LoadState strategyLoadState = LoadState.NOT_LOAD;
    private int districtIndex = 0;

    /**
     * Lazily replaces a null strategy, so callers always receive an instance.
     */
    public final CatalogStrategy getStrategy() {
        if (this.strategy == null) {
            this.strategy = new CatalogStrategy();
        }
        return this.strategy;
    }

    public final void setStrategy(CatalogStrategy catalogStrategy) {
        if (catalogStrategy == null) {
            catalogStrategy = new CatalogStrategy();
        }
        this.strategy = catalogStrategy;
    }

    public final void setStrategyLoadState(LoadState loadState) {
        this.strategyLoadState = loadState;
    }

    /**
     * Negative indexes clamp to 0; the upper bound is checked only when the sort items are
     * replaced.
     */
    public final void setSortIndex(int i) {
        if (i < 0) {
            i = 0;
        }
        this.sortIndex = i;
    }

    /**
     * Clamps each index to at least 0 independently; for example, (-2, 5) stores first 0 and
     * second 5.
     */
    public final void setFirstAndSecondIndex(int i, int i2) {
        if (i < 0) {
            i = 0;
        }
        this.firstIndex = i;
        if (i2 < 0) {
            i2 = 0;
        }
        this.secondIndex = i2;
    }

    public final void setFirstLoadState(LoadState loadState) {
        if (loadState == null) {
            loadState = LoadState.NOT_LOAD;
        }
        this.firstLoadState = loadState;
    }

    /**
     * Rebuilds the areas from the city's non-null districts, then repairs the indexes. An
     * areaIndex past the end resets both indexes to 0, and a districtIndex past the chosen area's
     * businesses resets only the district. For example, 3 areas with areaIndex 4 become (0,0). A
     * null city leaves the areas empty without touching the indexes. The hook fires in both cases.
     */
    public final void setCity(City city) {
        this.areas.clear();
        if (city != null) {
            for (District district : city.district) {
                if (district != null) {
                    this.areas.add(new DistrictItem(district));
                }
            }
            if (this.areaIndex >= this.areas.size()) {
                setAreaIndex(0, 0);
            }
            // The isEmpty check stops get(areaIndex) from failing when the city had no usable
            // districts and the index was just reset to 0.
            if (!this.areas.isEmpty() && this.districtIndex >= ((DistrictItem) this.areas.get(this.areaIndex)).businesses.size()) {
                setAreaIndex(this.areaIndex, 0);
            }
            onAreasChanged();
            return;
        }
        onAreasChanged();
    }

    /**
     * Copies the entries, so later changes to the caller's map are not seen here; a null map just
     * clears.
     */
    public final void setCatalogExtras(Map map) {
        this.catalogExtras.clear();
        if (map != null) {
            this.catalogExtras.putAll(map);
        }
    }

    /**
     * Keeps only non-null items, and a sortIndex beyond the new list goes back to 0: index 5
     * against 3 items becomes 0. A null array empties the list but leaves the index as it was.
     */
    public final void setSortItems(SortItem[] sortItemArr) {
        this.sortItems.clear();
        if (sortItemArr != null) {
            for (SortItem sortItem : sortItemArr) {
                if (sortItem != null) {
                    this.sortItems.add(sortItem);
                }
            }
            if (this.sortIndex >= this.sortItems.size()) {
                setSortIndex(0);
            }
            onSortItemsChanged();
            return;
        }
        onSortItemsChanged();
    }

    /**
     * Follows the setSortItems pattern with a second check. If the chosen first catalog has no
     * second list, or secondIndex is past its length, only the second index resets. For example,
     * first 1 and second 4 with 2 subcatalogs becomes (1, 0).
     */
    public final void setFirstCatalogs(FirstCatalog[] firstCatalogArr) {
        this.firstCatalogs.clear();
        if (firstCatalogArr != null) {
            for (FirstCatalog firstCatalog : firstCatalogArr) {
                if (firstCatalog != null) {
                    this.firstCatalogs.add(firstCatalog);
                }
            }
            if (this.firstIndex >= this.firstCatalogs.size()) {
                setFirstAndSecondIndex(0, 0);
            }
            if (!this.firstCatalogs.isEmpty()) {
                FirstCatalog selected = (FirstCatalog) this.firstCatalogs.get(this.firstIndex);
                if (selected.secondcataloglist == null || this.secondIndex >= selected.secondcataloglist.length) {
                    setFirstAndSecondIndex(this.firstIndex, 0);
                }
            }
            onFirstCatalogsChanged();
            return;
        }
        onFirstCatalogsChanged();
    }

    /**
     * Called at the end of setFirstCatalogs whether or not the array was null; the two hooks below
     * follow the same rule for areas and sort items.
     */
    protected void onFirstCatalogsChanged() {
    }

    protected void onAreasChanged() {
    }

    protected void onSortItemsChanged() {
    }

    /**
     * Returns null when the list is empty or the index is past its end.
     */
    public final FirstCatalog getFirstCatalog() {
        return this.firstIndex >= this.firstCatalogs.size() ? null : (FirstCatalog) this.firstCatalogs.get(this.firstIndex);
    }

    public final SecondCatalog getSecondCatalog() {
        FirstCatalog firstCatalog = getFirstCatalog();
        if (firstCatalog == null || firstCatalog.secondcataloglist == null || this.secondIndex >= firstCatalog.secondcataloglist.length) {
            return null;
        }
        return firstCatalog.secondcataloglist[this.secondIndex];
    }

    public final int getSecondIndex() {
        return this.secondIndex;
    }

    public final int getFirstIndex() {
        return this.firstIndex;
    }

    /**
     * Yields "-1", the same value as FirstCatalog.ALL_ID, when no first catalog is selected.
     */
    public final String getFirstCatalogId() {
        FirstCatalog firstCatalog = getFirstCatalog();
        return firstCatalog == null ? "-1" : firstCatalog.firstcatalogid;
    }

    public final String getSecondCatalogId() {
        SecondCatalog secondCatalog = getSecondCatalog();
        return secondCatalog == null ? "-1" : secondCatalog.secondcatalogid;
    }

    /**
     * Stores both indexes without clamping or range checks; the getters guard against out-of-range
     * values.
     */
    public final void setAreaIndex(int i, int i2) {
        this.areaIndex = i;
        this.districtIndex = i2;
    }

    public final void setSortLoadState(LoadState loadState) {
        if (loadState == null) {
            loadState = LoadState.NOT_LOAD;
        }
        this.sortLoadState = loadState;
    }

    public final void setAreaLoadState(LoadState loadState) {
        if (loadState == null) {
            loadState = LoadState.NOT_LOAD;
        }
        this.areaLoadState = loadState;
    }

    public final void setAreaExtras(Map map) {
        this.areaExtras.clear();
        if (map != null) {
            this.areaExtras.putAll(map);
        }
    }

    public final boolean isFirstCatalogsEmpty() {
        return this.firstCatalogs.isEmpty();
    }

    /**
     * Read-only view backed by the live list, so it reflects later setFirstCatalogs calls.
     */
    public final List getFirstCatalogList() {
        return Collections.unmodifiableList(this.firstCatalogs);
    }

    public final LoadState getFirstLoadState() {
        return this.firstLoadState;
    }

    /**
     * Returns the internal map itself, so writes through it change this state.
     */
    public final Map getCatalogExtras() {
        return this.catalogExtras;
    }

    public final int getAreaIndex() {
        return this.areaIndex;
    }

    public final int getDistrictIndex() {
        return this.districtIndex;
    }

    public final String getAreaId() {
        DistrictItem currentArea = getCurrentArea();
        return currentArea == null ? "-1" : currentArea.districtId;
    }

    public final String getDistrictId() {
        DistrictItem currentArea = getCurrentArea();
        // Returns the business id at districtIndex, or "-1" if there is no area or business list,
        // or if the index is past the end of that list.
        return (currentArea == null || currentArea.businesses == null || this.districtIndex >= currentArea.businesses.size()) ? "-1" : ((BusinessItem) currentArea.businesses.get(this.districtIndex)).businessId;
    }

    public final DistrictItem getCurrentArea() {
        return this.areaIndex >= this.areas.size() ? null : (DistrictItem) this.areas.get(this.areaIndex);
    }

    public final BusinessItem getCurrentDistrict() {
        DistrictItem currentArea = getCurrentArea();
        if (currentArea == null || currentArea.businesses == null) {
            return null;
        }
        // Range handling for districtIndex is left to DistrictItem.getBusinessAt.
        return currentArea.getBusinessAt(this.districtIndex);
    }

    public final List getAreas() {
        return Collections.unmodifiableList(this.areas);
    }

    public final LoadState getAreaLoadState() {
        return this.areaLoadState;
    }

    public final Map getAreaExtras() {
        return this.areaExtras;
    }

    public final int getSortIndex() {
        return this.sortIndex;
    }

    /**
     * Returns null for an empty list or an index past its end.
     */
    public final SortItem getSortItem() {
        return this.sortIndex >= this.sortItems.size() ? null : (SortItem) this.sortItems.get(this.sortIndex);
    }

    public final List getSortItems() {
        return Collections.unmodifiableList(this.sortItems);
    }

    public final LoadState getSortLoadState() {
        return this.sortLoadState;
    }

    public final LoadState getStrategyLoadState() {
        return this.strategyLoadState;
    }
}
