/*
 * Holds one CatalogSection per screen context; every section starts non-null, with no data and the
 * default strategy ids.
 */
package com.baidu.baidulife.catalog;

import com.baidu.baidulife.common.KeepAttr;

public class CatalogGroup implements KeepAttr {
    public CatalogSection category = new CatalogSection();
    public CatalogSection cinema = new CatalogSection();
    public CatalogSection nearby = new CatalogSection();
    public CatalogSection search = new CatalogSection();
}
