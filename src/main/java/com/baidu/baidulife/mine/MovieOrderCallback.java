/*
 * Drives the movie-order request started from MineFragment. When it starts, a cancellable loading
 * dialog is shown. When it finishes, MovieWebFragment opens with the returned order URL, or an
 * error toast appears. Replies are handled only when the request is the one stored in
 * owner.movieOrderRequest, so a reply to a request replaced by a newer tap is ignored.
 */
package com.baidu.baidulife.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidulife.R;
import com.baidu.baidulife.mine.order.OrderItem;
import com.baidu.baidulife.web.MovieWebFragment;
import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.RequestCallback;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.RequestSpec;

final class MovieOrderCallback implements RequestCallback {
    final MineFragment owner;

    private MovieOrderCallback(MineFragment fragment) {
        owner = fragment;
    }

    MovieOrderCallback(MineFragment fragment, byte unused) {
        this(fragment);
    }

    @Override
    public final void onRequestFailed(Request request, Response response) {
        RequestSpec req = (RequestSpec) request;
        final com.baidu.tuanlib.service.request.ApiResponse res = (com.baidu.tuanlib.service.request.ApiResponse) response;
        // An identity comparison: a stale or aborted request leaves the loading dialog and toasts
        // untouched.
        if (req == owner.movieOrderRequest) {
            owner.dismissLoading();
            // The message comes from the response tag's label. An empty label gives no toast,
            // though loading is still dismissed.
            String message = res.getTag().getLabel();
            if (!TextUtils.isEmpty(message)) {
                owner.showToast(message);
            }
        }
    }

    @Override
    public final void onRequestFinish(Request request, Response response) {
        RequestSpec req = (RequestSpec) request;
        final com.baidu.tuanlib.service.request.ApiResponse res = (com.baidu.tuanlib.service.request.ApiResponse) response;
        if (req == owner.movieOrderRequest) {
            owner.dismissLoading();
            // The result must be an OrderItem with a non-empty orderurl. That URL reaches
            // MovieWebFragment under the key movie_url.
            if (OrderItem.class.isInstance(res.getResult())) {
                OrderItem resultItem = (OrderItem) res.getResult();
                String url = resultItem.orderurl;
                if (!TextUtils.isEmpty(url)) {
                    Bundle data = new Bundle();
                    data.putString("movie_url", url);
                    owner.replaceFragment(new MovieWebFragment(), R.id.frame_root, true, data);
                } else {
                    owner.showToast(owner.getString(R.string.movie_respone_url_invalidate));
                }
            } else {
                owner.showToast(owner.getString(R.string.movie_request_response_error));
            }
        }
    }

    @Override
    public final void onRequestProgress(Request request, int current, int total) {
        // do nothing
    }

    @Override
    public final void onRequestStart(Request request) {
        // Cancelling the dialog aborts this request through RequestCancelListener.
        DialogInterface.OnCancelListener onCancelListener = new RequestCancelListener(this);
        owner.showLoading(onCancelListener);
    }
}
