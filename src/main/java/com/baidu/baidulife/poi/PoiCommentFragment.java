/*
 * Loads and lists the user reviews of one POI. setPoiId stores the id, and the next initContent
 * either shows an empty list or posts the id to the review endpoint. The request callbacks then
 * feed showComments, which turns each review into a row for a SimpleAdapter. The request field
 * holds the latest request. Callbacks only act when they come from that exact request object, and
 * cancelReviewRequest, onDetach and the loading-dialog cancel listener abort it.
 */
package com.baidu.baidulife.poi;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.ImageLoaderFragment;
import com.baidu.baidulife.common.AppConfig;
import com.baidu.tuanlib.service.request.ApiResponse;
import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.RequestCallback;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PoiCommentFragment extends ImageLoaderFragment implements RequestCallback {
    private PoiReview[] reviews;
    private List comments;
    private View footerView;
    private RequestSpec request;
    private Resources resources;
    private String poiId;
    private ListView commentList;

    /**
     * The footer is added only when the list has none, so repeated calls do not stack footers.
     * Each call rebuilds the row list, and a null review array yields an empty list.
     */
    private void showComments(PoiReviewResponse response) {
        if (commentList.getFooterViewsCount() == 0) {
            footerView = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.poi_detail_list_footer,
                    null);// list footer
            commentList.addFooterView(footerView);
        }

        reviews = response.poireview;
        comments = new ArrayList();
        if (reviews != null) {
            for (int i = 0; i < reviews.length; i++) {
                Map<String, String> map = new HashMap<String, String>();
                PoiReview review = reviews[i];
                map.put("comment_content", review.content);
                // For example, with from "X" and date "D", the row reads the come-from string,
                // then "X D".
                map.put("comment_date", new StringBuilder(resources.getString(R.string.POI_detail_come_from)).append(review.from)
                        .append(" ").append(review.date).toString());
                comments.add(map);
            }
        }
        // The key array and the view-id array are paired by position: content goes to the content
        // view and the date line to the date view.
        SimpleAdapter adapter = new SimpleAdapter(App.getInstance().getApplicationContext(),
                comments, R.layout.list_item_poi_details_user_comments, new String[] {
                        "comment_content", "comment_date"
                }, new int[] {
                        R.id.poi_details_user_comments_item_content,
                        R.id.poi_details_user_comments_item_date
                });
        commentList.setAdapter(adapter);
    }

    // Cancels the pending review request, if any.
    final void cancelReviewRequest() {
        if (request != null) {
            getMapiService().abort(request, this, true);
        }
    }

    private static PoiReviewResponse emptyReviewResponse() {
        PoiReviewResponse stateMap = new PoiReviewResponse();
        stateMap.errmsg = "";
        stateMap.errno = 0;
        stateMap.poireview = new PoiReview[0];
        return stateMap;
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_poi_comments, container, false);
        resources = App.getInstance().getResources();
        commentList = (ListView) view.findViewById(R.id.poi_details_user_comment_list);
        return view;
    }

    @Override
    protected final String getPageName() {
        return App.getInstance().getString(R.string.comment);
    }

    /**
     * This only stores the id; the next initContent call uses it.
     */
    public final void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    @Override
    protected final void initContent() {
        super.initContent();
        // A null or empty id skips the network and shows an empty list.
        if (TextUtils.isEmpty(poiId)) {
            showComments(emptyReviewResponse());
        } else {
            // Any earlier request is aborted before the field is replaced, so its callbacks cannot
            // match the new request.
            cancelReviewRequest();

            Map<String, String> map = new HashMap<String, String>();
            map.put("poiid", poiId);
            // The URL is the configured promo base followed by "/promov1/promo/poireview", with
            // poiid as the only POST parameter.
            request = RequestBuilder.buildPost(
                    new StringBuilder(AppConfig.getInstance().getPromoUrl()).append("/promov1/promo/poireview").toString(),
                    PoiReviewResponse.class, map);
            getMapiService().exec(request, this);
        }
    }

    @Override
    public final void onDetach() {
        // Aborts any pending request before detaching, so no result arrives for a detached
        // fragment.
        cancelReviewRequest();
        super.onDetach();
    }

    @Override
    public final void onRequestFailed(Request req, Response resp) {
        RequestSpec request = (RequestSpec) req;
        ApiResponse response = (ApiResponse) resp;
        // Compares by identity, so results of superseded or aborted requests are ignored.
        if (request == this.request) {
            dismissLoading();
            // Shows the label of the failure tag, then renders an empty list so the screen is not
            // left blank.
            showToast(response.getTag().getLabel());
            showComments(emptyReviewResponse());
        }
    }

    @Override
    public final void onRequestFinish(Request req, Response resp) {
        RequestSpec request = (RequestSpec) req;
        ApiResponse response = (ApiResponse) resp;
        if (request == this.request) {
            dismissLoading();
            Object result = response.getResult();
            // A null result or a result of another type also falls back to the empty list.
            if (PoiReviewResponse.class.isInstance(result)) {
                showComments((PoiReviewResponse) result);
            } else {
                showComments(emptyReviewResponse());
            }
        }
    }

    @Override
    public final void onRequestProgress(Request req, int progress, int max) {
    }

    @Override
    public final void onRequestStart(Request request) {
        // The loading dialog's cancel runs PoiCommentCancelListener, which aborts the request and
        // goes back.
        showLoading(new PoiCommentCancelListener(this));
    }

}
