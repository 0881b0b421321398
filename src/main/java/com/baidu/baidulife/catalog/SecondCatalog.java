/*
 * Second-level catalog entry shown as a selector item, labelled by its name and valued by its id.
 */
package com.baidu.baidulife.catalog;

import com.baidu.baidulife.common.KeepAttr;
import com.baidu.baidulife.view.popup.SelectorItem;

public final class SecondCatalog implements KeepAttr, SelectorItem {
    public static final String ALL_ID = "-1";
    public static final String ATTR_ID = "secondcatalogid";
    public String secondcatalogid;
    public String secondcatalogname;

    /**
     * Treats a missing entry the same as the "all" entry, so both null and id "-1" return true.
     */
    public static boolean isAllCatalog(SecondCatalog secondCatalog) {
        return secondCatalog == null || ALL_ID.equals(secondCatalog.secondcatalogid);
    }

    @Override
    public final String getLabel() {
        return this.secondcatalogname;
    }

    @Override
    public final Object getValue() {
        return this.secondcatalogid;
    }
}
