/*
 * Builds the GET request for one page of the sub-store list. The URL has the promo base path, the
 * start index and page size, the groupon and promotion ids when present, and the last known
 * location. Coordinates fall back to 0 when no location is known, or when a value is NaN. For
 * example, start 20, count 10, no ids and no location give
 * ".../promov1/promo/allpoi?startindex=20&maxresults=10&lat=0&lng=0". The response is parsed as a
 * PoiListResponse.
 */
package com.baidu.baidulife.poi;

import com.baidu.baidulife.common.AppConfig;
import com.baidu.baidulife.map.BaiduLocationHelper;
import com.baidu.baidulife.view.pulltorefresh.PageLoader;
import com.baidu.location.BDLocation;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

/**
 * Provides the page-by-page API request for the sub-store list.
 */
final class SubstoreRequestFactory extends PageLoader {
  final SubstoreListFragment owner;

  SubstoreRequestFactory(SubstoreListFragment fragment) {
    super();
    owner = fragment;
  }

  @Override
  public final RequestSpec loadPage(int start, int count) {
    final StringBuilder url = new StringBuilder(AppConfig.getInstance().getPromoUrl());
    url.append("/promov1/promo/allpoi?");
    url.append("startindex=").append(start);
    url.append("&maxresults=").append(count);
    /* group/promotion params for substore list query */
    if (owner.grouponId != null && owner.grouponId.length() > 0) {
      url.append("&groupon_id=").append(owner.grouponId);
    }
    if (owner.promoId != null && owner.promoId.length() > 0) {
      url.append("&promoid=").append(owner.promoId);
    }
    /* nearby query parameters */
    final BDLocation lastLocation = BaiduLocationHelper.requireInstance().getLastLocation();
    if (lastLocation != null) {
      double lat = lastLocation.getLatitude();
      double lon = lastLocation.getLongitude();
      // A NaN coordinate is sent as 0.0, so the parameter always holds a number.
      lat = Double.isNaN(lat) ? 0.0D : lat;
      lon = Double.isNaN(lon) ? 0.0D : lon;
      url.append("&lat=").append(lat);
      url.append("&lng=").append(lon);
    } else {
      url.append("&lat=0");
      url.append("&lng=0");
    }
    return RequestBuilder.buildGet(url.toString(), Priority.DISABLED, PoiListResponse.class);
  }
}
