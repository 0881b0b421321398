/*
 * Caches a row's child views, found once in GrouponItemViewFactory.createView, so each bind sets
 * text and visibility without looking them up again.
 */
package com.baidu.baidulife.specialtopic;

import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

final class GrouponItemHolder {
    TextView title;
    TextView content;
    TextView useCount;
    LinearLayout grouponLayout;
    TextView price;
    TextView discountText;
    TextView businessGroupon;
    LinearLayout couponLayout;
    RatingBar rating;
    TextView businessCoupon;
    LinearLayout promoLayout;
}
