/*
 * Builds the GET request for one page of groupons from the shared state: area and district ids,
 * sort id, catalog ids, paging bounds, and then every popup filter.
 */
package com.baidu.baidulife.home.classified;

import android.text.TextUtils;

import com.baidu.baidulife.catalog.SortItem;
import com.baidu.baidulife.common.net.UrlBuilder;
import com.baidu.baidulife.home.HomeData;
import com.baidu.baidulife.view.pulltorefresh.PageLoader;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

import java.util.HashMap;
import java.util.Map;

final class GrouponRequestFactory extends PageLoader {
    final ClassifiedGrouponFragment owner;

    GrouponRequestFactory(ClassifiedGrouponFragment fragment) {
        owner = fragment;
    }

    @Override
    public RequestSpec loadPage(int offset, int limit) {
        int areaId = owner.state.getStrategy().default_id;
        SortItem sortItem = owner.state.getSortItem();
        // areaId ends up holding the selected item's sortid, or the strategy's default_id when no
        // sort item is selected. It is sent as sortid.
        areaId = sortItem != null ? sortItem.sortid : areaId;
        String firstIdInt = owner.state.getSecondCatalogId();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("districtid", owner.state.getAreaId());
        params.put("businessid", owner.state.getDistrictId());
        params.put("sortid", areaId);
        params.put("startindex", offset);
        params.put("maxresults", limit);
        params.put("firstcatalogid", owner.state.getFirstCatalogId());
        params.put("secondcatalogid", owner.state.getSecondCatalogId());

        // When a second-level id is set (non-empty and not "-1"), it is sent as firstcatalogid and
        // secondcatalogid becomes "-1". For example, second "12" sends firstcatalogid "12" and
        // secondcatalogid "-1".
        if (!TextUtils.isEmpty(firstIdInt) && !"-1".equals(firstIdInt)) {
            params.put("firstcatalogid", firstIdInt);
            params.put("secondcatalogid", "-1");
        }

        // Added last, so a filter key that matches any key above replaces that value.
        params.putAll(owner.state.filters);

        return RequestBuilder.buildGet(UrlBuilder.build("/promov1/subject/citysubject", null),
                                    Priority.DISABLED, HomeData.class, params);
    }
}
