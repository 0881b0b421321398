/*
 * Handles the callbacks of the movie booking request for a PoiDetailFragment. Failure and finish
 * act only when the request is the very object stored in movieBookRequest. Both then hide the
 * loading indicator. A PoiBookingResponse payload opens the booking page. Any other payload, or a
 * failure, shows the booking error: failure passes the tag's label as the message, while a wrong
 * payload passes null. Start shows loading with the movie cancel listener and does not check which
 * request started.
 */
package com.baidu.baidulife.poi;

import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.RequestCallback;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.ApiResponse;
import com.baidu.tuanlib.service.request.RequestSpec;

final class PoiDetailRequestCallback implements RequestCallback {
  final PoiDetailFragment owner;

  private PoiDetailRequestCallback(PoiDetailFragment poidetailfragment) {
    super();
    owner = poidetailfragment;
  }

  PoiDetailRequestCallback(PoiDetailFragment poidetailfragment, byte unused) {
    this(poidetailfragment);
  }

  @Override
  public final void onRequestFailed(Request request, Response response) {
    RequestSpec request1 = (RequestSpec) request;
    ApiResponse response1 = (ApiResponse) response;
    // Identity comparison: a request that is equal but not the same object as movieBookRequest is
    // ignored.
    if (request1 == owner.movieBookRequest) {
      owner.dismissLoading();
      PoiDetailFragment.showMovieBookError(owner, response1.getTag().getLabel());
    }
  }

  @Override
  public final void onRequestFinish(Request request, Response response) {
    RequestSpec request1 = (RequestSpec) request;
    ApiResponse response1 = (ApiResponse) response;
    if (request1 == owner.movieBookRequest) {
      owner.dismissLoading();
      if (PoiBookingResponse.class.isInstance(response1.getResult()))
        PoiDetailFragment.openMovieBooking(owner, (PoiBookingResponse)response1.getResult());
      else
        PoiDetailFragment.showMovieBookError(owner, null);
    }
  }

  @Override
  public final void onRequestProgress(Request request, int i, int j) {
  }

  @Override
  public final void onRequestStart(Request request) {
    owner.showLoading(owner.movieCancelListener);
  }
}
