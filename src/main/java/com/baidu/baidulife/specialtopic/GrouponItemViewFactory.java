/*
 * Builds and fills the detail part of a special topic list row. createView inflates the row
 * layout, finds its child views and stores them in a GrouponItemHolder on the row's ViewHolder,
 * keyed by this class. bindView later fetches that holder and fills it from a GrouponChoice.
 * Groupon items show a price, an original price, a district and optional discount icons, while
 * coupon items show a rating, a use count and a district. Because rows are reused, each groupon or
 * coupon bind resets visibility and clears the icon row before filling it.
 */
package com.baidu.baidulife.specialtopic;

import android.content.res.Resources;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.model.Discount;
import com.baidu.baidulife.view.detail.InflatedView;
import com.baidu.baidulife.view.detail.ItemModule;
import com.baidu.baidulife.view.detail.ViewBuilder;
import com.baidu.baidulife.view.detail.ViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

class GrouponItemViewFactory implements ItemModule {
    /**
     * Shared by every discount icon this factory loads; it caches images in memory and on disc.
     */
    private DisplayImageOptions imageOptions;
    private int promoImageWidth;
    private int promoImageHeight;
    private int promoImageMargin;

    /**
     * Icon size and margin are read once. The discount icon views are laid out at that size, and
     * the image loader decodes at the view's size.
     */
    public GrouponItemViewFactory() {
        Resources resource = App.getInstance().getResources();
        promoImageWidth = resource.getDimensionPixelSize(R.dimen.groupon_detail_promo_image_width);
        promoImageHeight = resource.getDimensionPixelSize(R.dimen.groupon_detail_promo_image_height);
        promoImageMargin = resource.getDimensionPixelSize(R.dimen.groupon_detail_promo_image_margin);
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
                .build();
    }

    @Override
    public InflatedView createView(LayoutInflater inflater, ViewHolder holder) {
        ViewHolder dataHolder = (ViewHolder) holder;
        GrouponItemHolder itemHolder = new GrouponItemHolder();
        InflatedView result = new ViewBuilder().setInflater(inflater)
                .setLayoutRes(R.layout.list_item_detail_special_topic)
                .setWidth(LayoutParams.MATCH_PARENT).setHeight(LayoutParams.MATCH_PARENT)
                .setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL).build();
        itemHolder.title = (TextView) result.view.findViewById(R.id.txt_title_recommend_item);
        itemHolder.content = (TextView) result.view.findViewById(R.id.txt_content_recommend_item);
        itemHolder.grouponLayout = (LinearLayout) result.view.findViewById(R.id.linea_groupon_recommend_item);
        itemHolder.price = (TextView) result.view.findViewById(R.id.txt_price_recommend_item);
        itemHolder.discountText = (TextView) result.view.findViewById(R.id.txt_discount_recommend_item);
        itemHolder.couponLayout = (LinearLayout) result.view.findViewById(R.id.linea_coupon_recommend_item);
        itemHolder.rating = (RatingBar) result.view.findViewById(R.id.rat_level_recommend_item);
        itemHolder.useCount = (TextView) result.view.findViewById(R.id.txt_usecount_recommend_item);
        itemHolder.businessGroupon = (TextView) result.view.findViewById(R.id.txt_business_groupon_recommend_item);
        itemHolder.businessCoupon = (TextView) result.view.findViewById(R.id.txt_business_coupon_recommend_item);
        itemHolder.promoLayout = (LinearLayout) result.view.findViewById(R.id.groupon_promo_layout);
        // Strike-through is set once here rather than in bindView, because the flag stays on the
        // reused view across binds.
        itemHolder.discountText.setPaintFlags(itemHolder.discountText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // bindView reads the holder back using this same class as the key.
        dataHolder.putHolder(GrouponItemViewFactory.class, itemHolder);
        return result;
    }

    @Override
    public void bindView(Object listener, ViewHolder holder, Object dataItem, ImageLoader loader) {
        SpecialTopicDetailFragment fragment = (SpecialTopicDetailFragment) listener;
        ViewHolder dataHolder = (ViewHolder) holder;
        GrouponChoice item = (GrouponChoice) dataItem;
        // If getHolder yields null, the whole bind is skipped and the row keeps whatever it showed
        // before.
        Object rawHolder = dataHolder.getHolder(GrouponItemViewFactory.class);
        if (rawHolder != null) {
            GrouponItemHolder itemHolder = (GrouponItemHolder) rawHolder;
            itemHolder.title.setText(item.choice_title);
            itemHolder.content.setText(item.choice_desc);
            // Only the two known types are handled; for any other choice_type, only the title and
            // description change.
            if (item.choice_type == GrouponChoice.TYPE_GROUPON) {
                itemHolder.couponLayout.setVisibility(View.GONE);
                itemHolder.grouponLayout.setVisibility(View.VISIBLE);
                itemHolder.price.setText(item.choice_price);
                // The original price is formatted through a resource string and stays struck
                // through from createView.
                String original = App.getInstance().getString(R.string.original_price, item.regular_price);
                itemHolder.discountText.setText(original);
                itemHolder.businessGroupon.setText(item.businessDistrictName);
                // With discounts, the icons take the place of the original price text; without
                // them, the original price shows and the icon row is hidden.
                if (item.hasDiscount()) {
                    itemHolder.discountText.setVisibility(View.GONE);
                    // Cleared first because a recycled row may still hold icons from an earlier
                    // item; without this, icons would pile up.
                    itemHolder.promoLayout.removeAllViews();
                    itemHolder.promoLayout.setVisibility(View.VISIBLE);
                    Discount[] discountList = item.discount;
                    for (Discount theDiscount : discountList) {
                        String iconUrl = theDiscount.getIcon();
                        // Discounts with a null or empty icon URL add no view, so if every icon is
                        // empty the icon row is visible but empty.
                        if (!TextUtils.isEmpty(iconUrl)) {
                            ImageView promoImage = new ImageView(fragment
                                    .getActivity());
                            promoImage.setScaleType(ScaleType.FIT_END);
                            // Each icon gets the fixed size read in the constructor plus a right
                            // margin, so three discounts with icons add three equally sized views.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    promoImageWidth, promoImageHeight);
                            params.rightMargin = promoImageMargin;
                            promoImage.setLayoutParams(params);
                            // The loader fills the ImageView asynchronously, so the view can be
                            // added before its image is ready.
                            loader.displayImage(
                                    iconUrl, promoImage, imageOptions);
                            // The same params object is passed again, so the added view keeps the
                            // configured size and margin.
                            itemHolder.promoLayout.addView(promoImage, params);
                        }
                    }
                } else {
                    itemHolder.discountText.setVisibility(View.VISIBLE);
                    itemHolder.promoLayout.setVisibility(View.GONE);
                    // Views are removed even while the row is hidden, so a later bind starts from
                    // an empty icon row.
                    itemHolder.promoLayout.removeAllViews();
                }
            } else if (item.choice_type == GrouponChoice.TYPE_COUPON) {
                itemHolder.grouponLayout.setVisibility(View.GONE);
                itemHolder.couponLayout.setVisibility(View.VISIBLE);
                itemHolder.rating.setRating(item.level);
                itemHolder.useCount.setText(Integer.toString(item.choice_num));
                itemHolder.businessCoupon.setText(item.businessDistrictName);
                // Coupons never show discount icons, so any icons left over from a reused groupon
                // row are cleared.
                itemHolder.promoLayout.removeAllViews();
                itemHolder.promoLayout.setVisibility(View.GONE);
            }
        }
    }
}
