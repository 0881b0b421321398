/*
 * Holds the child views of one cinema row; CinemaItemBinder.createView fills the fields and
 * bindView writes item data into them.
 */
package com.baidu.baidulife.poi.cinema;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class CinemaItemHolder {
    
    TextView titleView;

    ImageView bookIcon;

    ImageView grouponIcon;

    LinearLayout promoLayout;

    TextView distanceView;

    TextView descView;

    View priceLayout;

    TextView priceView;

}
