/*
 * Plain holder of a catalog's id, name and type strings.
 */
package com.baidu.baidulife.search;

import com.baidu.baidulife.common.KeepAttr;

public final class SearchCatalog implements KeepAttr {

    public String catalogid;

    public String catalogname;

    public String type;
}
