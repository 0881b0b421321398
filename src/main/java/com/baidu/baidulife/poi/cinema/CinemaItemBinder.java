/*
 * Inflates the cinema row layout and fills it from a CinemaPoi. createView finds the child views
 * once and stores them in a CinemaItemHolder inside the shared ViewHolder, keyed by this class.
 * bindView later reads the holder back and writes the name, address, price, distance, promo icons
 * and the group-buy and booking icons. If no holder was stored, bindView does nothing, so
 * createView must run first on a given ViewHolder. Icon size and margin come from dimension
 * resources read once in the constructor.
 */
package com.baidu.baidulife.poi.cinema;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.model.Discount;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.view.detail.InflatedView;
import com.baidu.baidulife.view.detail.ItemModule;
import com.baidu.baidulife.view.detail.ViewBuilder;
import com.baidu.baidulife.view.detail.ViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

class CinemaItemBinder implements ItemModule {
    /**
     * Pixel sizes of one promo icon and the right margin after each icon; they are set once and
     * reused for every bind.
     */
    private int imageWidth;

    private int imageHeight;

    private int imageMargin;

    /**
     * Promo icons are cached in memory and on disk, so recycled rows can show them again without a
     * fresh download.
     */
    private DisplayImageOptions imageOptions;
    
    /**
     * Icon sizes are read once. The same width and height go into each icon's layout params.
     */
    public CinemaItemBinder() {
        Resources res = App.getInstance().getResources();
        imageWidth = res.getDimensionPixelSize(R.dimen.groupon_detail_promo_image_width);
        imageHeight = res.getDimensionPixelSize(R.dimen.groupon_detail_promo_image_height);
        imageMargin = res.getDimensionPixelSize(R.dimen.groupon_detail_promo_image_margin);
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();
    }

    @Override
    public final InflatedView createView(LayoutInflater inflater, ViewHolder viewHolder) {
        ViewHolder holder = (ViewHolder) viewHolder;
        
        // The row is inflated at full width and content height, with its content left-aligned and
        // vertically centred.
        InflatedView retv = new ViewBuilder().setInflater(inflater)
                .setLayoutRes(R.layout.list_item_detail_cinema).setWidth(LayoutParams.MATCH_PARENT)
                .setHeight(LayoutParams.WRAP_CONTENT).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL).build();
        
        CinemaItemHolder inner = new CinemaItemHolder();
        inner.titleView = (TextView) retv.view.findViewById(R.id.poi_name);
        // Fake bold is drawn by the paint, so the title looks bold without a bold typeface.
        inner.titleView.getPaint().setFakeBoldText(true);
        inner.distanceView = (TextView) retv.view.findViewById(R.id.poi_distance);
        inner.descView = (TextView) retv.view.findViewById(R.id.poi_desc);
        inner.priceLayout = retv.view.findViewById(R.id.poi_price_layout);
        inner.priceView = (TextView) retv.view.findViewById(R.id.poi_price);
        inner.bookIcon = (ImageView) retv.view.findViewById(R.id.cinema_icon_book);
        inner.grouponIcon = (ImageView) retv.view.findViewById(R.id.cinema_icon_groupon);
        inner.promoLayout = (LinearLayout) retv.view.findViewById(R.id.groupon_promo_layout);
        // bindView looks the holder up with the same class key, which keeps it apart from what
        // other modules store in this ViewHolder.
        holder.putHolder(CinemaItemBinder.class, inner);

        return retv;
    }

    @Override
    public final void bindView(Object host, ViewHolder viewHolder, Object item, ImageLoader loader) {
        CinemaListFragment fragment = (CinemaListFragment) host;
        ViewHolder holder = (ViewHolder) viewHolder;
        CinemaPoi cinema = (CinemaPoi) item;

        Object obj = holder.getHolder(CinemaItemBinder.class);
        if (obj != null) {
            CinemaItemHolder inner = (CinemaItemHolder) obj;
            
            inner.titleView.setText(cinema.poiname);
            inner.descView.setText(cinema.addr);
            // INVISIBLE keeps the price area's space, so rows with and without a price keep the
            // same layout; a price text that parses below zero is hidden too.
            if (TextUtils.isEmpty(cinema.price) || (cinema.parsePrice() < 0)) {
                inner.priceLayout.setVisibility(View.INVISIBLE);
            } else {
                inner.priceLayout.setVisibility(View.VISIBLE);
                inner.priceView.setText(UiUtils.formatPrice(cinema.price));
            }

            // distance, might be not available
            if (TextUtils.isEmpty(cinema.distance)) {
                // GONE, unlike the price, frees the space when no distance is known.
                inner.distanceView.setVisibility(View.GONE);
            } else {
                inner.distanceView.setVisibility(View.VISIBLE);
                inner.distanceView.setText(cinema.distance);
            }

            if (cinema.hasDiscount()) {
                // Row views are recycled, so the icons from an earlier bind must be removed before
                // new ones are added.
                inner.promoLayout.removeAllViews();
                inner.promoLayout.setVisibility(View.VISIBLE);
                for (Discount discount : cinema.discount) {
                    // Discounts with an empty icon URL are skipped, so a row can show fewer icons
                    // than it has discounts.
                    if (TextUtils.isEmpty(discount.getIcon())) {
                        continue;
                    }
                    ImageView icon = new ImageView(fragment.getActivity());
                    icon.setScaleType(ImageView.ScaleType.FIT_END);
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(imageWidth, imageHeight);
                    params.rightMargin = imageMargin;
                    icon.setLayoutParams(params);
                    // The image is loaded through the loader passed in by the caller, using this
                    // binder's caching options.
                    loader.displayImage(discount.getIcon(), icon, imageOptions);
                    inner.promoLayout.addView(icon, params);
                }
            } else {
                // Without discounts the promo area stays in the layout but is hidden, and any
                // leftover icons are removed.
                inner.promoLayout.setVisibility(View.INVISIBLE);
                inner.promoLayout.removeAllViews();
            }

            inner.grouponIcon.setVisibility((cinema.isHaveTuan()) ? View.VISIBLE : View.GONE);
            inner.bookIcon.setVisibility((cinema.isSupportBooking()) ? View.VISIBLE : View.GONE);
        }
    }
}
