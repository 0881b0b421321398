/*
 * Two strategy ids with numeric defaults; default_id equals SortItem.DEFAULT_ID.
 */
package com.baidu.baidulife.catalog;

import com.baidu.baidulife.common.KeepAttr;

public final class CatalogStrategy implements KeepAttr {
    public int default_id = 3008;
    public int location_id = 3000;
}
