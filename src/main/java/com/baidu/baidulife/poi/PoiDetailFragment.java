/*
 * Shows the detail page for one place identified by a poi id. createView takes the id from the
 * fragment arguments, or else from the launching intent's data URI, posts a detail request and
 * binds the views. When the response arrives, onDetailLoaded fills the header, groupon rows,
 * impression and recommendation tags, labels, the first review and three rating rows. poiData
 * holds the state these steps share: id, title, loaded detail, follow flag and count, and how many
 * groupon rows are shown. Three requests (detail, follow, movie booking) each keep their own
 * RequestSpec field, so a new request can abort the earlier one, and onDetach aborts the detail
 * and booking requests.
 */
package com.baidu.baidulife.poi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.ImageLoaderFragment;
import com.baidu.baidulife.common.AppConfig;
import com.baidu.baidulife.common.ParamKeys;
import com.baidu.baidulife.common.model.SearchParams;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.common.util.LoginHelper;
import com.baidu.baidulife.common.util.Logger2;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.groupon.GrouponDetailFragment2;
import com.baidu.baidulife.groupon.GroupDeal;
import com.baidu.baidulife.login.AccountManager;
import com.baidu.baidulife.map.BaiduLifeMapActivity;
import com.baidu.baidulife.map.BaiduLocationHelper;
import com.baidu.baidulife.view.ImpressionLayout;
import com.baidu.baidulife.web.MovieWebFragment;
import com.baidu.sapiupdate.LoginShareDlgDismissListener;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements the movie-area provider through getItems and isFilmsAvailable, the link callback
 * through onLinkSelected, which starts a booking request, and the share-login listener so a follow
 * can resume after login.
 */
public class PoiDetailFragment extends ImageLoaderFragment implements FilmItemsProvider, PoiLinkCallback, LoginShareDlgDismissListener{
    /**
     * Groupon rows are added to this layout directly by loadMoreGroupon, one view per deal from
     * the adapter's getView, not through an AdapterView.
     */
    private LinearLayout grouponList;
    PoiTuanAdapter grouponAdapter;
    View lookMoreGroupon;
    LinearLayout impressionArea;//印象区
    ImpressionLayout impressionLayout;//印象区的内容
    LinearLayout recommendationArea;//用户印象区
    ImpressionLayout recommendationLayout;//用户印象内容
    View labelArea;//编辑推荐区
    TextView labelContent;//编辑推荐内容
    View commentArea;//用户评论区
    TextView userCommentContent;//用户评论内容
    View commentLookMore;

    FilmController movieEntry;


    private RequestSpec detailRequest;
    /**
     * Each callback is created once with the fragment and reused, and the same instance is passed
     * to both exec and abort for its request.
     */
    private PoiDetailRequestCallback movieBookCallback = new PoiDetailRequestCallback(this, (byte) 0);
    private PoiDetailLoadCallback detailCallback = new PoiDetailLoadCallback(this, (byte) 0);
    DialogInterface.OnCancelListener detailCancelListener = new PoiDetailCancelListener(this);
    DialogInterface.OnCancelListener attentionCancelListener = new PoiDialogCancelFirstListener(this);
    DialogInterface.OnCancelListener movieCancelListener = new PoiDialogCancelSecondListener(this);
    RequestSpec movieBookRequest;
    RequestSpec attentionRequest;
    private PoiFollowRequestCallback attentionCallback = new PoiFollowRequestCallback(this, (byte) 0);
    /**
     * Null until createView finds a bundle; onDetailLoaded then replaces it with a new state built
     * from the previous one and the response.
     */
    PoiDetailState poiData;
    LinearLayout errorTipArea;
    ImageView errorImage3;
    View mainContainer;
    private TextView poiName;
    private TextView poiAddress;
    View scoreArea;
    private RatingBar rateLevel;
    View facilityArea;
    TextView facilityNum;
    View serviceArea;
    TextView serviceNum;
    View cleanlinessArea;
    TextView cleanlinessNum;
    private View avrPriceArea;
    private TextView avrPriceText;
    private View mapLayout;
    private TextView mapButton;
    private View telLayout;
    private TextView telButton;
    private View followLayout;
    private TextView followButton;
    private TextView followNum;
    /**
     * Created in createView only when it is still null, so a recreated view reuses the existing
     * handler.
     */
    PoiMessageHandler uiHandler;
    View grouponArea;

    /**
     * Opens the groupon detail for one deal, passing its id, a source string and a SearchParams
     * whose place is the row position and whose refer is this page's name. The source is the
     * deal's own s when it is not empty, else the poi title. Example: position 3 with an empty s
     * sends place "3" and the poi title as the source.
     */
    static void openGrouponDetail(PoiDetailFragment fragment, GroupDeal item, int position) {
        String grouponId = item.groupon_id;
        Bundle bundle = new Bundle();
        bundle.putString("grouponid", grouponId);
        if (!DataUtils.isEmptyOrNull(item.s)) {
            bundle.putString(ParamKeys.sourceKey, item.s);
        } else {
            bundle.putString(ParamKeys.sourceKey, fragment.poiData.poiTitle);
        }
        SearchParams infoBean = new SearchParams();
        infoBean.place = Integer.toString(position);
        infoBean.refer = fragment.getPageName();
        bundle.putSerializable("INFOBEAN", infoBean);
        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
        GrouponDetailFragment2 detailFragment = new GrouponDetailFragment2();
        try {
            detailFragment.setArguments(bundle);
        } catch (IllegalStateException e) {
            // 已有参数时直接写入原有的 Bundle
            Bundle arguments = detailFragment.getArguments();
            arguments.putString("grouponid", grouponId);
            if (!DataUtils.isEmptyOrNull(item.s)) {
                arguments.putString(ParamKeys.sourceKey, item.s);
            } else {
                arguments.putString(ParamKeys.sourceKey, fragment.poiData.poiTitle);
            }
            arguments.putSerializable("INFOBEAN", infoBean);
        }
        // commitAllowingStateLoss lets the transaction go through even after state is saved, and
        // executePendingTransactions runs it at once rather than later.
        transaction.replace(R.id.frame_root, detailFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        fragment.getFragmentManager().executePendingTransactions();
    }

    /**
     * Opens the returned booking URL in a MovieWebFragment added to the back stack; a null or
     * empty bookurl shows the generic booking-failed toast instead.
     */
    static void openMovieBooking(PoiDetailFragment fragment, PoiBookingResponse response) {
        if (!TextUtils.isEmpty(response.bookurl)) {
            String bookUrl = response.bookurl;
            Bundle bundle = new Bundle();
            bundle.putString("movie_url", bookUrl);
            fragment.replaceFragment(new MovieWebFragment(), R.id.frame_root, true, bundle);
        } else {
            fragment.showToast(fragment.getString(R.string.POI_details_order_movie_fail));
        }
    }

    /**
     * Binds a successful detail response. Each section is shown or hidden from its own data; only
     * then is loading dismissed and the main container shown in place of the error area. tuan must
     * be a non-null array, even if empty.
     */
    static void onDetailLoaded(PoiDetailFragment fragment, PoiDetailResponse response) {
        fragment.poiData = new PoiDetailState(fragment, fragment.poiData, response, (byte) 0);
        fragment.fillHeader();
        // tuanCount is reset before loadMoreGroupon so the first call shows rows 0 and 1. Example:
        // 5 deals give tuanCount 2 with look-more visible; 2 deals give tuanCount 2 with look-more
        // gone.
        fragment.poiData.tuanCount = 0;
        if (fragment.poiData.detail.tuan.length <= 0) {
            fragment.grouponArea.setVisibility(View.GONE);
        } else {
            fragment.grouponArea.setVisibility(View.VISIBLE);
            // loadMoreGroupon sets the same visibility again, since both compare the count against
            // two rows.
            if (fragment.poiData.detail.tuan.length <= 2) {
                fragment.lookMoreGroupon.setVisibility(View.GONE);
            } else {
                fragment.lookMoreGroupon.setVisibility(View.VISIBLE);
            }
            fragment.loadMoreGroupon();
            fragment.grouponAdapter.notifyDataSetChanged();
        }
        PoiKeyword[] impressions = fragment.poiData.detail.poidetail.djyx;
        if (impressions != null && impressions.length != 0) {
            fragment.impressionLayout.setVisibility(View.VISIBLE);
            fragment.impressionLayout.setMaxTag(impressions.length);
            // Iteration starts at the index returned by getLastTag, not at 0, and stops at the
            // first null entry. Each item view is tagged with its array index.
            for (int index = fragment.impressionLayout.getLastTag(); index < impressions.length && impressions[index] != null; index++) {
                PoiKeyword impression = impressions[index];
                LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(App.getInstance())
                        .inflate(R.layout.poi_detail_impression_item, null);
                TextView contentView = (TextView) itemLayout.findViewById(R.id.impression_content);
                TextView numView = (TextView) itemLayout.findViewById(R.id.impression_num);
                // keyword_type "1" selects the good colours and backgrounds; any other value gets
                // the bad ones. keyword_type must be non-null.
                if (impression.keyword_type.equals("1")) {
                    itemLayout.setBackgroundResource(R.drawable.impression_bg_good);
                    numView.setBackgroundResource(R.drawable.impression_num_good);
                    contentView.setTextColor(App.getInstance().getResources().getColor(R.color.impression_text_good));
                    numView.setTextColor(App.getInstance().getResources().getColor(R.color.impression_num_good));
                } else {
                    itemLayout.setBackgroundResource(R.drawable.impression_bg_bad);
                    numView.setBackgroundResource(R.drawable.impression_num_bad);
                    contentView.setTextColor(App.getInstance().getResources().getColor(R.color.impression_text_bad));
                    numView.setTextColor(App.getInstance().getResources().getColor(R.color.impression_num_bad));
                }
                contentView.setText(impression.keyword);
                numView.setText(impression.keyword_num);
                itemLayout.setTag(Integer.valueOf(index));
                fragment.impressionLayout.addView(itemLayout);
            }
        } else {
            fragment.impressionArea.setVisibility(View.GONE);
        }
        String[] recommendations = fragment.poiData.detail.poidetail.recommendation;
        if (recommendations != null && recommendations.length != 0) {
            fragment.recommendationLayout.setVisibility(View.VISIBLE);
            fragment.recommendationLayout.setMaxTag(recommendations.length);
            // Iteration starts at the layout's last tag and stops at the first empty entry. Each
            // added view is tagged with its index, and no view is added when App.getInstance()
            // returns null.
            for (int index = fragment.recommendationLayout.getLastTag(); index < recommendations.length && !TextUtils.isEmpty(recommendations[index]); index++) {
                String recommendation = recommendations[index];
                View itemView;
                if (TextUtils.isEmpty(recommendation)) {
                    itemView = null;
                } else {
                    App app = App.getInstance();
                    if (app == null) {
                        itemView = null;
                    } else {
                        itemView = LayoutInflater.from(app)
                                .inflate(R.layout.poi_detail_recommendation_item, null);
                        ((TextView) itemView.findViewById(R.id.name)).setText(recommendation);
                    }
                }
                if (itemView != null) {
                    itemView.setTag(Integer.valueOf(index));
                    fragment.recommendationLayout.addView(itemView);
                }
            }
        } else {
            fragment.recommendationArea.setVisibility(View.GONE);
        }
        String[] tags = fragment.poiData.detail.poidetail.tag;
        if (tags != null && tags.length != 0) {
            TextView labelView = fragment.labelContent;
            String labelText;
            if (tags != null) {
                StringBuilder builder = new StringBuilder();
                for (String tag : tags) {
                    builder.append(tag);
                    builder.append("\u3000");
                }
                labelText = builder.toString();
            } else {
                labelText = "";
            }
            labelView.setText(labelText);
        } else {
            fragment.labelArea.setVisibility(View.GONE);
        }
        String[] reviews = fragment.poiData.detail.poidetail.review;
        if (reviews != null && reviews.length != 0) {
            fragment.commentArea.setVisibility(View.VISIBLE);
            // The look-more click listener is attached only when there is at least one review, and
            // only reviews[0] is displayed.
            fragment.commentLookMore.setOnClickListener(new RetryClickListener(fragment));
            fragment.userCommentContent.setText(reviews[0]);
        } else {
            fragment.commentArea.setVisibility(View.GONE);
        }
        String environmentRating = fragment.poiData.detail.poidetail.environment_rating;
        // The facility row is hidden unless the environment rating is numeric, does not start with
        // "0.0" and is not "0". Example: "0.05" is hidden here, while service and taste compare
        // with equals, so the same value would show in their rows.
        boolean facilityHidden = !(DataUtils.isNumeric(environmentRating) && !environmentRating.startsWith("0.0")
                && !"0".equals(environmentRating));
        if (facilityHidden) {
            fragment.facilityArea.setVisibility(View.GONE);
        } else {
            fragment.facilityArea.setVisibility(View.VISIBLE);
            fragment.facilityNum.setText(environmentRating);
        }
        String serviceRating = fragment.poiData.detail.poidetail.service_rating;
        boolean serviceHidden = !(DataUtils.isNumeric(serviceRating) && !"0.0".equals(serviceRating)
                && !"0".equals(serviceRating));
        if (serviceHidden) {
            fragment.serviceArea.setVisibility(View.GONE);
        } else {
            fragment.serviceArea.setVisibility(View.VISIBLE);
            fragment.serviceNum.setText(serviceRating);
        }
        // taste_rating feeds the cleanliness row.
        String tasteRating = fragment.poiData.detail.poidetail.taste_rating;
        boolean tasteHidden = !(DataUtils.isNumeric(tasteRating) && !"0.0".equals(tasteRating)
                && !"0".equals(tasteRating));
        if (tasteHidden) {
            fragment.cleanlinessArea.setVisibility(View.GONE);
        } else {
            fragment.cleanlinessArea.setVisibility(View.VISIBLE);
            fragment.cleanlinessNum.setText(tasteRating);
        }
        // The score area is hidden only when all three rows are hidden; this overrides whatever
        // fillHeader set for it.
        if (facilityHidden && serviceHidden && tasteHidden) {
            fragment.scoreArea.setVisibility(View.GONE);
        } else {
            fragment.scoreArea.setVisibility(View.VISIBLE);
        }
        fragment.movieEntry.refresh();
        fragment.dismissLoading();
        fragment.mainContainer.setVisibility(View.VISIBLE);
        fragment.errorTipArea.setVisibility(View.GONE);
    }

    /**
     * Does nothing when the fragment is detached. Coordinates and name go to the map activity as
     * LATITUDE, LONGITUDE and TITLE extras. fillHeader attaches the map click only when neither
     * coordinate is near zero.
     */
    static void openMap(PoiDetailFragment fragment, PoiInfo detail) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            Intent intent = new Intent(App.getInstance(), BaiduLifeMapActivity.class);
            Bundle bundle = new Bundle();
            bundle.putDouble("LATITUDE", detail.lat);
            bundle.putDouble("LONGITUDE", detail.lng);
            bundle.putString("TITLE", detail.poiname);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * Falls back to the generic booking-failed text when the server message is null or empty.
     */
    static void showMovieBookError(PoiDetailFragment fragment, String message) {
        if (TextUtils.isEmpty(message)) {
            fragment.showToast(fragment.getString(R.string.POI_details_order_movie_fail));
        } else {
            fragment.showToast(message);
        }
    }

    /**
     * Resolves the poi id, starts the detail request, then finds the views. Returns null without
     * finding any views when no bundle or no poi id is found. With no bundle at all a
     * DataErrorRunnable is posted; with a bundle but an empty id nothing is posted.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_poi_detail, container, false);
        uiHandler = uiHandler == null ? new PoiMessageHandler(this) : uiHandler;
        Bundle bundle = getArguments();
        // Fallback for a URI launch: a query carrying poiid and the source key yields a bundle
        // with those two values. An empty poiid leaves the bundle null.
        if (bundle == null) {
            Uri dataUri = getActivity().getIntent().getData();
            if (dataUri != null){
                String poiId = dataUri.getQueryParameter("poiid");
                if (!TextUtils.isEmpty(poiId)) {
                    bundle = new Bundle();
                    bundle.putString("poiid", poiId);
                    bundle.putString(ParamKeys.sourceKey, dataUri.getQueryParameter(ParamKeys.sourceKey));
                }
            }
        }
        boolean canSendRequest = false;
        if (bundle == null) {
            uiHandler.post(new DataErrorRunnable(this));
        } else {
            poiData = new PoiDetailState(this, bundle, (byte) 0);
            if (!TextUtils.isEmpty(poiData.poiId)) {
                //请求数据
                Logger2.debug("Poi", "startRequestPoiDetail");
                // Aborts any earlier detail request before a new one is built.
                // cancelAttentionRequest and cancelMovieRequest use the same call.
                cancelDetailRequest();
                final String urlString = new StringBuilder().append(AppConfig.getInstance().getPromoUrl())
                        .append("/promov1/promo/poi").toString();
                // Coordinates stay 0 when there is no last location, and a NaN from the location
                // is also turned into 0, so the request always carries numbers. Example: a NaN
                // latitude is sent as "0.0".
                double lat = 0;
                double lng = 0;
                if (BaiduLocationHelper.requireInstance().getLastLocation() != null) {
                    lat = BaiduLocationHelper.requireInstance().getLastLocation().getLatitude();
                    lng = BaiduLocationHelper.requireInstance().getLastLocation().getLongitude();
                    lat = Double.isNaN(lat) ? 0 : lat;
                    lng = Double.isNaN(lng) ? 0 : lng;
                }
                Map<String, String> paramsMap = new HashMap<String, String>();
                paramsMap.put("lat", String.valueOf(lat));
                paramsMap.put("lng", String.valueOf(lng));
                paramsMap.put("poiid", poiData.poiId);
                // A null or empty title is sent as an empty source value, not left out.
                if (!DataUtils.isEmptyOrNull(poiData.poiTitle)) {
                    paramsMap.put(ParamKeys.sourceKey, poiData.poiTitle);
                } else {
                    paramsMap.put(ParamKeys.sourceKey, "");
                }
                detailRequest = RequestBuilder.buildPost(
                        urlString, PoiDetailResponse.class, paramsMap);
                getMapiService().exec(detailRequest, detailCallback);
                canSendRequest = true;
            }
        }

        if (!canSendRequest) {
            return null;
        }
        errorTipArea = (LinearLayout) view.findViewById(R.id.error_tip_area);
        errorImage3 = (ImageView) view.findViewById(R.id.error_img);
        // Both the error area and the main container start hidden; onDetailLoaded shows the
        // container and showErrorView shows the error area.
        errorTipArea.setVisibility(View.GONE);
        mainContainer = view.findViewById(R.id.main_container);
        mainContainer.setVisibility(View.GONE);
        //poi名称
        poiName = (TextView) view.findViewById(R.id.poi_detail_name);
        //poi地址
        poiAddress = (TextView) view.findViewById(R.id.poi_detail_address);
        //poi评分区域
        scoreArea = view.findViewById(R.id.poi_detail_score_area);
        //poi设施区域
        facilityArea = view.findViewById(R.id.poi_detail_facility_area);
        facilityNum = (TextView)view.findViewById(R.id.poi_facility_num);
        //poi服务区域
        serviceArea = view.findViewById(R.id.poi_detail_service_area);
        serviceNum = (TextView)view.findViewById(R.id.poi_service_num);
        //poi卫生区域
        cleanlinessArea = view.findViewById(R.id.poi_detail_cleanliness_area);
        cleanlinessNum = (TextView)view.findViewById(R.id.poi_cleanliness_num);
        //poi均价区域
        avrPriceArea = view.findViewById(R.id.poi_detail_avr_price_area);
        avrPriceText = (TextView) view.findViewById(R.id.poi_detail_avr_price);
        rateLevel  = (RatingBar) view.findViewById(R.id.poi_detail_rate_level);

        mapLayout = view.findViewById(R.id.poi_detail_map_layout);
        mapButton =  (TextView) view.findViewById(R.id.poi_detail_map_btn);

        telLayout = view.findViewById(R.id.poi_detail_tel_layout);
        telButton = (TextView) view.findViewById(R.id.poi_detail_tel_btn);

        followLayout = view.findViewById(R.id.poi_detail_follow_layout);
        followButton = (TextView) view.findViewById(R.id.poi_detail_follow_btn);
        followNum =  (TextView) view.findViewById(R.id.poi_detail_follow_num);
        grouponArea = view.findViewById(R.id.poi_detail_groupon_area);
        grouponAdapter = new PoiTuanAdapter(this, (byte) 0);
        grouponList = (LinearLayout) view.findViewById(R.id.poi_detail_groupon_list);
        lookMoreGroupon =  view.findViewById(R.id.poi_detail_look_more_groupon);
        //查看全部团购
        lookMoreGroupon.setOnClickListener(new PoiActionClickListener(this));

        impressionArea =(LinearLayout)view.findViewById(R.id.impression_area);
        impressionLayout =(ImpressionLayout)view.findViewById(R.id.poi_details_impression_content);
        impressionLayout.setLayoutListener(new PoiPrimaryMessageCallback(this));
        recommendationArea =(LinearLayout)view.findViewById(R.id.recommendation_area);
        recommendationLayout =(ImpressionLayout)view.findViewById(R.id.poi_details_recommendation_content);
        recommendationLayout.setLayoutListener(new PoiSecondaryMessageCallback(this));

        labelArea = view.findViewById(R.id.label_area);
        labelContent = (TextView) view.findViewById(R.id.poi_details_label_content);

        commentArea = view.findViewById(R.id.poi_detail_comment_area);
        userCommentContent = (TextView) view.findViewById(R.id.poi_details_user_comments_item_content);
        commentLookMore = view.findViewById(R.id.poi_detail_comment_look_more);


        movieEntry = new FilmController(getActivity(), view.findViewById(R.id.poi_detail_movie_area), getImageLoader(), this, this);

        return view;
    }

    /**
     * Posts a follow change for the current poi, with the user id from AccountManager as bduss.
     * type is "1" when isAttend is true and "0" otherwise; every caller shown passes the current
     * isAttended value. attentionCallback handles the result.
     */
    private void sendAttention(boolean isAttend){
        // Only one follow request is kept; an earlier one is aborted first.
        cancelAttentionRequest();
        final String urlString = new StringBuilder().append(AppConfig.getInstance().getPromoUrl())
                .append("/promov1/attention/poi").toString();
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("bduss", AccountManager.getInstance().getUserId());
        paramsMap.put("poiid", poiData.poiId);
        paramsMap.put("type", isAttend ? "1":"0");
        attentionRequest = RequestBuilder.buildPost(
                urlString, PoiStatusResponse.class, paramsMap);
        getMapiService().exec(attentionRequest, attentionCallback);
    }

    /**
     * Does nothing once detached. A null or empty phone shows a toast; otherwise UiUtils.dialPhone
     * gets the number.
     */
    static void callSeller(PoiDetailFragment fragment, PoiInfo detail) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            if (DataUtils.isEmptyOrNull(detail.phone)) {
                fragment.showToast(App.getInstance().getResources().getString(R.string.POI_detail_no_phone_num));
            } else {
                UiUtils.dialPhone(activity, detail.phone);
            }
        }
    }

    @Override
    protected String getPageName() {
        return App.getInstance().getString(R.string.POI_detail);
    }

    /**
     * Aborts only when a detail request has been built. The field is not cleared afterwards, so a
     * later call passes the same spec to abort again.
     */
    final void cancelDetailRequest(){
        if (detailRequest != null) {
            getMapiService().abort(detailRequest, detailCallback, true);
        }
    }

    /**
     * Called from initContent, when poiData.detail may still be null and blank placeholders are
     * shown, and again from onDetailLoaded. It ends with updateFollowState, so poiData must be
     * non-null here.
     */
    final void fillHeader() {
        if (poiData.detail == null) {
            poiName.setText(" ");
            poiAddress.setText(" ");
            scoreArea.setVisibility(View.GONE);
            avrPriceArea.setVisibility(View.GONE);
        } else {
            poiName.setText(poiData.detail.poidetail.poiname);
            poiAddress.setText(poiData.detail.poidetail.addr );
            // An empty star string counts as 0; a non-empty one must parse as a float.
            Float fScore = TextUtils.isEmpty(poiData.detail.poidetail.star)? 0:Float.parseFloat(poiData.detail.poidetail.star);

            rateLevel.setRating(fScore);
            String avrPrice = poiData.detail.poidetail.price;
            // Example: price "12" shows the formatted average price; "0", "0.0" or a non-numeric
            // value hides the row.
            if (!DataUtils.isNumeric(avrPrice) || "0.0".equals(avrPrice) || "0".equals(avrPrice)) {
                avrPriceArea.setVisibility(View.GONE);
            } else {
                avrPriceArea.setVisibility(View.VISIBLE);
                avrPrice = App.getInstance().getResources().getString(R.string.POI_detail_avr_consumption_price, avrPrice);
                avrPriceText.setText(avrPrice);
            }
            // Either coordinate within 0.00001 of zero counts as missing. The button then shows
            // the no-map text and no click listener is attached.
            boolean isLatOrLngToZero = Math.abs(poiData.detail.poidetail.lat) < 0.00001 ||Math.abs(poiData.detail.poidetail.lng) < 0.00001;
            if (isLatOrLngToZero) {
                mapButton.setText(R.string.no_map_info);
            } else {
                mapButton.setText(R.string.find_map);
                PoiDetailClickListener findMapListener = new PoiDetailClickListener(this);
                mapLayout.setOnClickListener(findMapListener);
            }
            // Without a phone only the text changes; the call listener is attached only when a
            // number exists.
            if (TextUtils.isEmpty(poiData.detail.poidetail.phone)) {
                telButton.setText(R.string.no_tel_info);
            } else {
                telButton.setText(R.string.call_seller);
                PoiDetailSecondClickListener makeCallListener = new PoiDetailSecondClickListener(this);
                telLayout.setOnClickListener(makeCallListener);
            }
        }

        updateFollowState();
    }

    @Override
    protected void initContent() {
        super.initContent();
        fillHeader();
    }

    /**
     * Followed shows the checked drawable with the remove text; not followed shows the unchecked
     * drawable with the add text. A new click listener replaces the old one on every call, and the
     * follower count comes from attentionCount.
     */
    final void updateFollowState(){
        int drawableId;
        String followString = App.getInstance().getResources().getString(R.string.follow_remove);
        String unfollowString = App.getInstance().getResources().getString(R.string.follow_add);
        if (poiData.isAttended) {
            drawableId = R.drawable.poi_detail_follow_checked;
        } else {
            drawableId = R.drawable.poi_detail_follow_uncheck;
            followString = unfollowString;
        }
        followButton.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
        followButton.setText(followString);
        PoiRefreshClickListener follListener = new PoiRefreshClickListener(this);
        followLayout.setOnClickListener(follListener);
        followNum.setText(App.getInstance().getResources().getString(R.string.POI_detail_already_followers, poiData.attentionCount));
    }

    /**
     * Appends up to two more groupon rows. tuanCount holds how many are shown, and the loop adds
     * rows from the old count up to the new one. Example with 5 deals: the first call shows rows 0
     * and 1, the second shows rows 2 and 3, and the third shows row 4, sets tuanCount to 5 and
     * hides look-more.
     */
    final void loadMoreGroupon() {
        int index = poiData.tuanCount;
        if ((poiData.tuanCount + 2) >= poiData.detail.tuan.length) {
            poiData.tuanCount = poiData.detail.tuan.length;
            lookMoreGroupon.setVisibility(View.GONE);
        } else {
            poiData.tuanCount += 2;
            lookMoreGroupon.setVisibility(View.VISIBLE);
        }
        for ( ; index < poiData.tuanCount; index++) {
            View tuanView = grouponAdapter.getView(index, null, grouponList);
            grouponList.addView(tuanView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        grouponAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the error area with the error icon in place of the main container and dismisses
     * loading.
     */
    static void showErrorView(PoiDetailFragment fragment) {
        fragment.dismissLoading();
        fragment.mainContainer.setVisibility(View.GONE);
        fragment.errorTipArea.setVisibility(View.VISIBLE);
        fragment.errorImage3.setBackgroundResource(R.drawable.icon_error);
    }

    /**
     * Flips the local follow flag and moves the count by one, clamped at zero. Example: count 0
     * with an unfollow would give -1 and is stored as 0. The toast uses the remove text after an
     * unfollow and the add text after a follow.
     */
    static void onFollowChanged(PoiDetailFragment fragment) {
        PoiDetailState state = fragment.poiData;
        state.isAttended = !state.isAttended;
        state.attentionCount = state.isAttended ? state.attentionCount + 1 : state.attentionCount - 1;
        if (state.attentionCount < 0) {
            state.attentionCount = 0;
        }
        fragment.updateFollowState();
        String removeString = App.getInstance().getResources().getString(R.string.follow_remove);
        String addString = App.getInstance().getResources().getString(R.string.follow_add);
        fragment.showToast(App.getInstance().getResources()
                .getString(R.string.follow_success_pattern, !fragment.poiData.isAttended ? removeString : addString));
    }

    /**
     * Height is the layout's totalHeight plus the common_margin_ten dimension, which getDimension
     * returns in pixels and the cast truncates. The layout's params must be LinearLayout params.
     */
    static void adjustImpressionHeight(PoiDetailFragment fragment) {
        if (fragment.impressionLayout != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fragment.impressionLayout.getLayoutParams();
            layoutParams.height = fragment.impressionLayout.totalHeight
                    + (int) App.getInstance().getResources().getDimension(R.dimen.common_margin_ten);
            fragment.impressionLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Unlike the impression area, this adds a fixed 10 pixels rather than a dimension resource.
     */
    static void adjustRecommendationHeight(PoiDetailFragment fragment) {
        if (fragment.recommendationLayout != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fragment.recommendationLayout.getLayoutParams();
            layoutParams.height = fragment.recommendationLayout.totalHeight + 10;
            fragment.recommendationLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * When logged out, login starts with the fragment as the dismiss listener; the follow request
     * is then sent from onActivityResult or onLoginByShare once login has succeeded.
     */
    static void onFollowClicked(PoiDetailFragment fragment) {
        if (LoginHelper.isLoggedIn()) {
            fragment.sendAttention(fragment.poiData.isAttended);
        } else {
            LoginHelper.login(fragment, fragment);
        }
    }

    /**
     * Only the poi id is handed to the comment page, and the page is added to the back stack.
     */
    static void openComments(PoiDetailFragment fragment) {
        PoiCommentFragment commentFragment = new PoiCommentFragment();
        String poiId = fragment.poiData.poiId;
        String title = fragment.poiData.detail.poidetail.poiname;
        commentFragment.setPoiId(poiId);
        fragment.replaceFragment(commentFragment, R.id.frame_root, true, null);
    }

    /**
     * Like cancelDetailRequest, this does nothing until a follow request has been built.
     */
    final void cancelAttentionRequest(){
        if (attentionRequest != null) {
            getMapiService().abort(attentionRequest, attentionCallback, true);
        }
    }

    final void cancelMovieRequest(){
        if (movieBookRequest != null) {
            getMapiService().abort(movieBookRequest, movieBookCallback, true);
        }
    }


    /**
     * An empty or null query is left out, so the post carries no parameters.
     */
    @Override
    public void onLinkSelected(String bookingQuery) {
        // Only one booking request is kept; an earlier one is aborted first.
        cancelMovieRequest();
        final String urlString =  new StringBuilder().append(
                AppConfig.getInstance().getPromoUrl()).append(
                "/promov1/subject/getmoviebookurl").toString();
        Map<String, String> paramsMap = new HashMap<String, String>();
        if (!TextUtils.isEmpty(bookingQuery)) {
            paramsMap.put("bookquery", bookingQuery);
        }
        movieBookRequest = RequestBuilder.buildPost(
                urlString, PoiBookingResponse.class, paramsMap);
        getMapiService().exec(movieBookRequest, movieBookCallback);
    }

    /**
     * Returns null until a detail response has been stored.
     */
    @Override
    public MovieItem[] getItems() {
        return (poiData == null || poiData.detail == null) ? null : poiData.detail.movie_list;
    }

    /**
     * True only when movie_book equals 1; false while poiData or its detail is null.
     */
    @Override
    public Boolean isFilmsAvailable() {
        return (poiData == null || poiData.detail == null) ? false : 1 == poiData.detail.movie_book ? true : false;
    }

    /**
     * requestCode and resultCode are not checked: whenever the user is logged in afterwards, the
     * pending follow is sent with the current isAttended value.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (LoginHelper.isLoggedIn()) {
            sendAttention(poiData.isAttended);
        }
    }

    @Override
    public void onLoginByShare() {
        if (LoginHelper.isLoggedIn()) {
            sendAttention(poiData.isAttended);
        }
    }

    /**
     * A denied share login leaves the follow state and any request untouched.
     */
    @Override
    public void onLoginByShareDeny() {

    }

    @Override
    public void onDetach() {
        // The detail and movie requests are aborted, and loading is dismissed before the
        // base detach. The attention request is left as is.
        cancelDetailRequest();
        cancelMovieRequest();
        dismissLoading();
        super.onDetach();
    }

}
