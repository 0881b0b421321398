/*
 * Builds a POST request for one page of nearby groupons, with the response parsed as
 * PoiTuanListBean. It combines the current latitude and longitude from the app components with the
 * catalog ids and sort choice held in the fragment's pageState. startIndex and maxResultCount come
 * from the pager unchanged.
 */
package com.baidu.baidulife.home;

import com.baidu.baidulife.App;
import com.baidu.baidulife.catalog.CatalogStrategy;
import com.baidu.baidulife.catalog.SortItem;
import com.baidu.baidulife.common.net.UrlBuilder;
import com.baidu.baidulife.groupon.PoiTuanListBean;
import com.baidu.baidulife.map.LocationInfo;
import com.baidu.baidulife.view.pulltorefresh.PageLoader;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

import java.util.HashMap;
import java.util.Map;

final class HomeListRequest extends PageLoader {
	final NearbyFragment fragment;

	HomeListRequest(NearbyFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public RequestSpec loadPage(int startIndex, int maxResultCount) {
		String url = UrlBuilder.build(
				"/promov1/search/neartuanbai", null);
		Priority mPriority = Priority.DISABLED;

		LocationInfo arg = App.getAppComponents()
				.getLocationInfo();
		Double latitude = arg.latitude;
		Double longitude = arg.longitude;
		SortItem sortItem = fragment.pageState.getSortItem();
		CatalogStrategy strategy = fragment.pageState.getStrategy();
		// When no sort item is selected, the strategy's default id is used as the sort id.
		int sortFieldId = (sortItem == null ? strategy.default_id
				: sortItem.sortid);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("firstcatalogid",
				fragment.pageState.getFirstCatalogId());
		params.put("secondcatalogid",
				fragment.pageState.getSecondCatalogId());
		params.put("sortid", sortFieldId);
		params.put("startindex", startIndex);
		params.put("maxresults", maxResultCount);
		params.put("lat", latitude);
		params.put("lng", longitude);
		return RequestBuilder.buildPost(url,
				PoiTuanListBean.class, params);
	}

}
