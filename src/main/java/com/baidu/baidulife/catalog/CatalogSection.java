/*
 * Pairs a sort-item array, null until set, with the strategy ids used for it.
 */
package com.baidu.baidulife.catalog;

import com.baidu.baidulife.common.KeepAttr;

public final class CatalogSection implements KeepAttr {
    public SortItem[] data = null;
    public CatalogStrategy strategy = new CatalogStrategy();
}
