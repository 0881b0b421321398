/*
 * Extends the paged response with arrays of Groupon and PromoSummary entries, a total count,
 * correction strings and a hit_correction integer.
 */
package com.baidu.baidulife.search;

import com.baidu.baidulife.common.model.Groupon;
import com.baidu.baidulife.common.model.PagedResponse;
import com.baidu.baidulife.coupon.PromoSummary;

/**
 * 搜索接口返回.
 */
public class SearchResponse extends PagedResponse {

    public Groupon[] poituanlist;
    public int total;
    public PromoSummary[] poipromolist;
    public String[] correction;
    public int hit_correction;
}
