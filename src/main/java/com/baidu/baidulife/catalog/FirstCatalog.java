/*
 * Top-level catalog entry parsed from data, together with its subcatalogs. It is exposed to
 * selector widgets as a SelectorGroup whose items are the SecondCatalog entries.
 */
package com.baidu.baidulife.catalog;

import com.baidu.baidulife.common.KeepAttr;
import com.baidu.baidulife.view.popup.SelectorGroup;
import com.baidu.baidulife.view.popup.SelectorItem;

import java.util.ArrayList;
import java.util.List;

public final class FirstCatalog implements KeepAttr, SelectorGroup {
    /**
     * Id used for the "all" entry; CatalogState returns the same "-1" when nothing is selected.
     */
    public static final String ALL_ID = "-1";
    public static final String ATTR_ID = "firstcatalogid";
    public static final String CINEMA_ID = "10202";
    public String firstcatalogid;
    public String firstcatalogname;
    public SecondCatalog[] secondcataloglist;

    /**
     * Lazily built list copy of secondcataloglist; once built, it is not rebuilt if the array is
     * later replaced.
     */
    private List secondCatalogCache;

    /**
     * Returns null for negative or past-the-end positions, and also for null entries copied over
     * from the array.
     */
    public final SecondCatalog getSecondCatalog(int i) {
        List items = getItems();
        if (items != null && i >= 0 && i < items.size()) {
            return (SecondCatalog) items.get(i);
        }
        return null;
    }

    @Override
    public final String getLabel() {
        return this.firstcatalogname;
    }

    @Override
    public final SelectorItem getItemAt(int i) {
        return getSecondCatalog(i);
    }

    @Override
    public final Object getValue() {
        return this.firstcatalogid;
    }

    @Override
    public final List getItems() {
        if (this.secondCatalogCache == null) {
            if (this.secondcataloglist != null) {
                this.secondCatalogCache = new ArrayList(this.secondcataloglist.length);
                for (SecondCatalog secondCatalog : this.secondcataloglist) {
                    this.secondCatalogCache.add(secondCatalog);
                }
            } else {
                // A missing array yields an empty list, so getItems never returns null.
                this.secondCatalogCache = new ArrayList(0);
            }
        }
        return this.secondCatalogCache;
    }
}
