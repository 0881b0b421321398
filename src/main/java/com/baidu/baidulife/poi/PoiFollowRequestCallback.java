/*
 * Handles the attention request's lifecycle for PoiDetailFragment. Start shows a loading
 * indicator. Failure and finish dismiss it, then either show a toast or report the follow change.
 * Failure and finish ignore any request that is not the fragment's current attentionRequest, so
 * responses to a replaced request do nothing.
 */
package com.baidu.baidulife.poi;

import com.baidu.baidulife.R;
import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.RequestCallback;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.ApiResponse;
import com.baidu.tuanlib.service.request.RequestSpec;

final class PoiFollowRequestCallback implements RequestCallback {
    final PoiDetailFragment outer;

    private PoiFollowRequestCallback(final PoiDetailFragment outer) {
        this.outer = outer;
    }

    /**
     * The byte argument is never read; this constructor only delegates to the private one.
     */
    PoiFollowRequestCallback(final PoiDetailFragment outer, final byte ignored) {
        this(outer);
    }



    @Override
    // RequestCallback
    public final void onRequestFailed(final Request request, final Response error) {

        final RequestSpec spec = (RequestSpec) request;
        final ApiResponse response = (ApiResponse) error;
        final PoiDetailFragment fragment = outer;

        // Identity comparison: only the request object the fragment holds right now is handled.
        if (spec == fragment.attentionRequest) {
            fragment.dismissLoading();

            // The toast text is the label of the error response's tag.
            final String message = response.getTag().getLabel();

            fragment.showToast(message);
        }
    }



    @Override
    // RequestCallback
    public final void onRequestFinish(final Request request, final Response result) {

        final RequestSpec spec = (RequestSpec) request;
        final ApiResponse response = (ApiResponse) result;
        final PoiDetailFragment fragment = outer;

        if (spec == fragment.attentionRequest) {
            fragment.dismissLoading();
            Boolean flag = null;
            // Success needs a non-null PoiStatusResponse result. A null result or a result of any
            // other type shows the follow-failed string instead.
            final Object responseData = response.getResult();
            if (responseData != null) {
                flag = PoiStatusResponse.class.isInstance(responseData);
            }

            if (flag != null && flag) {
                PoiDetailFragment.onFollowChanged(fragment);
            } else {
                final String text =
                        fragment.getString(R.string.POI_detail_follow_fail);
                fragment.showToast(text);
            }
        }
    }



    @Override
    // RequestCallback
    public final void onRequestProgress(final Request request, final int current,
            final int total) {}



    @Override
    // RequestCallback
    public final void onRequestStart(final Request request) {
        final PoiDetailFragment fragment = outer;
        // Runs for any request this callback is attached to, with no attentionRequest check, and
        // passes the fragment's attentionCancelListener to showLoading.
        fragment.showLoading(fragment.attentionCancelListener);
    }
}
