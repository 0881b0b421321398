/*
 * Three integer settings for the index, list and detail pages, held in CatalogConfig.picquality.
 */
package com.baidu.baidulife.catalog;

import com.baidu.baidulife.common.KeepAttr;

public final class PageConfig implements KeepAttr {
    public int detailpage;
    public int indexpage;
    public int listpage;
}
