/*
 * Receives the callbacks of the request that loads a POI's detail for a PoiDetailFragment. At
 * start it shows the loading indicator, wired to the fragment's detail cancel listener. On failure
 * it shows the response tag's label as a toast and then the error view. When the request finishes,
 * a PoiDetailResponse payload goes to onDetailLoaded. Any other payload, null included, shows the
 * error view. Progress is ignored.
 */
package com.baidu.baidulife.poi;

import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.RequestCallback;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.ApiResponse;

final class PoiDetailLoadCallback implements RequestCallback {
  final PoiDetailFragment owner;

  private PoiDetailLoadCallback(PoiDetailFragment poidetailfragment) {
    super();
    owner = poidetailfragment;
  }

  PoiDetailLoadCallback(PoiDetailFragment poidetailfragment, byte unused) {
    this(poidetailfragment);
  }

  @Override
  public final void onRequestFailed(Request request, Response response) {
    // The response is expected to be an ApiResponse; the cast throws otherwise.
    ApiResponse response1 = (ApiResponse) response;
    owner.showToast(response1.getTag().getLabel());
    PoiDetailFragment.showErrorView(owner);
  }

  @Override
  public final void onRequestFinish(Request request, Response response) {
    ApiResponse response1 = (ApiResponse) response;
    // When the payload has another type, the failure handling runs instead.
    if (!PoiDetailResponse.class.isInstance(response1.getResult()))
      PoiDetailFragment.showErrorView(owner);
    else
      PoiDetailFragment.onDetailLoaded(owner, (PoiDetailResponse)response1.getResult());
  }

  @Override
  public final void onRequestProgress(Request request, int i, int j) {
  }

  @Override
  public final void onRequestStart(Request request) {
    owner.showLoading(owner.detailCancelListener);
  }
}
