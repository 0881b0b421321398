/*
 * Holds three arrays read alongside the base response fields: districts, search catalogs and plain
 * strings.
 */
package com.baidu.baidulife.search;

import com.baidu.baidulife.city.District;
import com.baidu.baidulife.common.model.BaseResponse;

public class HotSearchResponse extends BaseResponse {

    public District[] tuanhotdistrict;

    public SearchCatalog[] tuanhotcat;

    public String[] hotbrand;

}
