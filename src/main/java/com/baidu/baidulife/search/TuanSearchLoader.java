/*
 * Builds the request for one page of groupon search results from the fragment's current search
 * arguments. loadPage fills a form with paging, city, area, catalog and sort values. When
 * searchArguments.keyword is non-empty, it posts the form to the keyword search endpoint, whose
 * response is parsed as SearchResponse; otherwise it posts to the city listing endpoint, parsed as
 * PoiTuanListBean. The request is returned, not executed, here.
 */
package com.baidu.baidulife.search;

import android.text.TextUtils;

import com.baidu.baidulife.App;
import com.baidu.baidulife.common.net.UrlBuilder;
import com.baidu.baidulife.groupon.PoiTuanListBean;
import com.baidu.baidulife.view.pulltorefresh.PageLoader;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

import java.util.HashMap;

final class TuanSearchLoader extends PageLoader {
    
    final GrouponSearchFragment fragment;

    private TuanSearchLoader(GrouponSearchFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    TuanSearchLoader(GrouponSearchFragment fragment, byte unused) {
        this(fragment);
    }

    @Override
    public final RequestSpec loadPage(int startIndex, int maxResults) {
        String firstCatalogId = fragment.searchArguments.getFirstCatalogId();
        String secondCatalogId = fragment.searchArguments.getSecondCatalogId();
        String districtId = fragment.searchArguments.getAreaId();
        String businessId = fragment.searchArguments.getDistrictId();
        // With no sort item selected, 3008 is sent, the same fallback that
        // SearchSelectionHandler.refresh uses.
        int sortId = fragment.searchArguments.getSortItem() == null ? 3008
                : fragment.searchArguments.getSortItem().getSortIdValue();

        HashMap<String, String> requestMap = new HashMap<String, String>();
        // Paging values go out as decimal strings; for example, startIndex 20 and maxResults 10
        // send startindex=20 and maxresults=10.
        requestMap.put("startindex", String.valueOf(startIndex));
        requestMap.put("maxresults", String.valueOf(maxResults));
        requestMap.put("cityid", App.getAppComponents().getCityId());
        // districtid is filled from getAreaId and businessid from getDistrictId, as read above.
        requestMap.put("districtid", districtId);
        requestMap.put("businessid", businessId);
        requestMap.put("firstcatalogid", firstCatalogId);
        requestMap.put("secondcatalogid", secondCatalogId);
        requestMap.put("sortid", String.valueOf(sortId));

        RequestSpec request = null;
        // TextUtils.isEmpty is true for both null and "", so either one selects the city listing
        // endpoint and no query field is sent.
        if (!TextUtils.isEmpty(fragment.searchArguments.keyword)) {
            requestMap.put("query", fragment.searchArguments.keyword);
            request = RequestBuilder.buildPost(UrlBuilder.build(
                    "/promov1/search/querytuanbai", null),
                    SearchResponse.class, requestMap);
        } else {
            request = RequestBuilder.buildPost(UrlBuilder.build(
                    "/promov1/search/citytuanbai", null),
                    PoiTuanListBean.class, requestMap);
        }
        return request;
    }
}
