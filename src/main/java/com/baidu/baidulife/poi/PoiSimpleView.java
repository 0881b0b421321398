/*
 * A compact POI card: a LinearLayout whose single child is the inflated poi_simple_info layout,
 * showing name, distance, address, a map entry and a phone entry. setPoi fills these views and
 * attaches listener objects built with this view. The static openDetail, openMap and callPhone
 * helpers forward the stored poi to the matching callback only when both are non-null.
 * setDetailListener should be called before setPoi, because the name becomes clickable only if a
 * detail callback is present at that moment.
 */
package com.baidu.baidulife.poi;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.DataUtils;

public class PoiSimpleView extends LinearLayout {

    private final View rootView;
    private View nameContainer;
    private TextView nameView;
    private TextView distanceView;
    private TextView addressView;
    private View detailButton;
    private View divider;
    private View otherContainer;
    private View mapInfoContainer;
    private TextView mapInfoView;
    private View telContainer;
    private TextView telView;
    private View mapTelDivider;

    PoiInfo poi;
    PoiDetailCallback detailListener;
    PoiPhoneCallback telListener;
    PoiMapCallback mapListener;

    /**
     * Private and only ever false in this class, so missing map or phone data is shown with
     * placeholder text rather than hidden.
     */
    private boolean hideEmpty = false;

    public PoiSimpleView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Both constructors inflate the card and replace any existing children with it, so the
        // card is always the only child.
        rootView = inflateView(context);
        super.removeAllViews();
        super.addView(rootView);
    }

    public PoiSimpleView(final Context context) {
        super(context);
        rootView = inflateView(context);
        super.removeAllViews();
        super.addView(rootView);
    }

    /**
     * Caches each child view in a field; called only from the constructors, before any setter can
     * run.
     */
    private View inflateView(final Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.poi_simple_info, null);

        nameContainer = view.findViewById(R.id.groupon_name_container);
        nameView = (TextView) view.findViewById(R.id.groupon_name);
        distanceView = (TextView) view.findViewById(R.id.groupon_distance);
        addressView = (TextView) view.findViewById(R.id.groupon_address);
        detailButton = view.findViewById(R.id.groupon_detail_btn);
        divider = view.findViewById(R.id.groupon_divider);
        otherContainer = view.findViewById(R.id.groupon_other_container);

        mapInfoContainer = view.findViewById(R.id.poi_map_info_container);
        mapInfoView = (TextView) view.findViewById(R.id.poi_map_info);

        telContainer = view.findViewById(R.id.poi_tel_num_container);
        telView = (TextView) view.findViewById(R.id.poi_tel_num);
        mapTelDivider = view.findViewById(R.id.groupon_map2tel_divider);

        return view;
    }

    /**
     * Silently does nothing when either the callback or the poi is missing; callPhone and openMap
     * follow the same rule.
     */
    static void openDetail(final PoiSimpleView view) {
        if (view.detailListener != null && view.poi != null) {
            view.detailListener.onDetailRequested(view.poi);
        }
    }

    static void callPhone(final PoiSimpleView view) {
        if (view.telListener != null && view.poi != null) {
            view.telListener.onPhoneRequested(view.poi);
        }
    }

    static void openMap(final PoiSimpleView view) {
        if (view.mapListener != null && view.poi != null) {
            view.mapListener.onMapRequested(view.poi);
        }
    }

    public final void setTelListener(final PoiPhoneCallback telListener) {
        this.telListener = telListener;
    }

    /**
     * The detail button is shown only while a detail callback exists; passing null hides it again.
     */
    public final void setDetailListener(final PoiDetailCallback detailListener) {
        this.detailListener = detailListener;
        if (this.detailListener == null) {
            detailButton.setVisibility(View.GONE);
        } else {
            detailButton.setVisibility(View.VISIBLE);
        }
    }

    public final void setMapListener(final PoiMapCallback mapListener) {
        this.mapListener = mapListener;
    }

    /**
     * A null poi is stored, but every view keeps what it showed before.
     */
    public final void setPoi(final PoiInfo poi) {
        this.poi = poi;
        if (this.poi != null) {

            nameView.setText(poi.poiname);
            if (detailListener != null) {
                // A callback set after this call leaves the name unclickable until setPoi runs
                // again. A name listener attached by an earlier call is not removed when the
                // callback is absent.
                nameContainer.setOnClickListener(new PoiSimpleViewClickListenerOne(this));
            }

            if (DataUtils.isEmptyOrNull(poi.distance)) {
                distanceView.setVisibility(View.GONE);
            } else {
                distanceView.setVisibility(View.VISIBLE);
                distanceView.setText(poi.distance);
            }

            if (DataUtils.isEmptyOrNull(poi.addr)) {
                addressView.setVisibility(View.GONE);
            } else {
                addressView.setVisibility(View.VISIBLE);
                addressView.setText(poi.addr);
            }

            // Coordinates near zero mean the location is unknown
            final boolean hasNoMapInfo = Math.abs(poi.lat) < 0.00001 || Math.abs(poi.lng) < 0.00001;
            final boolean hasNoTel = TextUtils.isEmpty(poi.phone);

            // lat 39.9 with lng 0.000005 counts as having no map info, because either coordinate
            // under 0.00001 in absolute value is enough.
            if (hasNoMapInfo) {
                // The listener is cleared so that a card reused for a POI without a location no
                // longer opens the previous POI's map.
                mapInfoContainer.setOnClickListener(null);
                if (hideEmpty) {
                    mapInfoContainer.setVisibility(View.GONE);
                } else {
                    mapInfoContainer.setVisibility(View.VISIBLE);
                    mapInfoView.setText(R.string.no_map_info);
                }
            } else {
                mapInfoContainer.setVisibility(View.VISIBLE);
                mapInfoView.setText(R.string.find_map);
                mapInfoContainer.setOnClickListener(new PoiSimpleViewClickListenerTwo(this));
            }

            if (hasNoTel) {
                // Likewise, the old call listener is dropped when the new POI has no phone number.
                telContainer.setOnClickListener(null);
                if (hideEmpty) {
                    telContainer.setVisibility(View.GONE);
                } else {
                    telContainer.setVisibility(View.VISIBLE);
                    telView.setText(R.string.no_tel_info);
                }
            } else {
                telContainer.setVisibility(View.VISIBLE);
                telView.setText(R.string.call_seller);
                telContainer.setOnClickListener(new PoiSimpleViewClickListenerThree(this));
            }

            // All three separators start visible and are hidden below only when hideEmpty is set.
            // One missing entry drops the map/phone divider; both missing also drop the top
            // divider and the whole container.
            mapTelDivider.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            otherContainer.setVisibility(View.VISIBLE);

            if (hideEmpty) {
                if (hasNoMapInfo || hasNoTel) {
                    mapTelDivider.setVisibility(View.GONE);
                }
                if (hasNoMapInfo && hasNoTel) {
                    divider.setVisibility(View.GONE);
                    otherContainer.setVisibility(View.GONE);
                }
            }
        }
    }
}
