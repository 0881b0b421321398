/*
 * Sort option parsed from data and used as a selector item, labelled by sortname and valued by its
 * integer sortid.
 */
package com.baidu.baidulife.catalog;

import com.baidu.baidulife.common.KeepAttr;

public final class SortItem implements KeepAttr, com.baidu.baidulife.view.popup.SelectorItem {
    public static final String ATTR_ID = "sortid";
    public static final String ATTR_NAME = "sortname";
    public static final int DEFAULT_ID = 3008;
    public int sortid;
    public String sortname;

    @Override
    public final String getLabel() {
        return this.sortname;
    }

    @Override
    public final Object getValue() {
        return Integer.valueOf(this.sortid);
    }

    /**
     * Boxes the same id as getValue, but with an Integer return type.
     */
    public final Integer getSortIdValue() {
        return Integer.valueOf(this.sortid);
    }
}
