/*
 * Builds the POST request for one page of cinemas. The district, business area and sort are read
 * from owner.scrollState, with "-1" sent for the district and area when none is selected.
 */
package com.baidu.baidulife.poi.cinema;

import com.baidu.baidulife.catalog.SortItem;
import com.baidu.baidulife.common.net.UrlBuilder;
import com.baidu.baidulife.view.popup.BusinessItem;
import com.baidu.baidulife.view.popup.DistrictItem;
import com.baidu.baidulife.view.pulltorefresh.PageLoader;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

import java.util.HashMap;
import java.util.Map;

final class CinemaRequestFactory extends PageLoader {

    final CinemaListFragment owner;

    CinemaRequestFactory(CinemaListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final RequestSpec loadPage(int startIndex, int rows) {
        String districtId = "-1";
        String areaId = "-1";
        DistrictItem district = owner.scrollState.getCurrentArea();
        if (district != null) {
            districtId = district.districtId;
            BusinessItem area = district
                    .getBusinessAt(owner.scrollState.getDistrictIndex());
            // The business area is found with the district index from scrollState; a missing area
            // sends "-1" while the district id is still sent.
            areaId = (area == null) ? "-1" : area.businessId;
        }
        SortItem sort = owner.scrollState.getSortItem();
        // sortid 默认为 3008
        int sortId = (sort != null) ? sort.sortid : 3008;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("districtid", districtId);
        params.put("businessid", areaId);
        params.put("sortid", sortId);
        params.put("startindex", startIndex);
        params.put("maxresults", rows);
        return RequestBuilder.buildPost(
                UrlBuilder.build("/promov1/subject/citymovie", params),
                CinemaListResponse.class);
    }
}
