/*
 * Versioned response payload holding the catalog tree, several named sort-item lists and a
 * page-quality setting, all as public fields filled from parsed data.
 */
package com.baidu.baidulife.catalog;

import com.baidu.baidulife.common.model.VersionResponse;

public class CatalogConfig extends VersionResponse {
    public PageConfig picquality;
    public SortItem[] tuanbaicinemasortcatalog;
    public SortItem[] tuanbaicitysortcatalog;
    public SortItem[] tuanbaiquerysortcatalog;
    public SortItem[] tuanbaisortcatalog;
    public FirstCatalog[] tuancatalog;
}
