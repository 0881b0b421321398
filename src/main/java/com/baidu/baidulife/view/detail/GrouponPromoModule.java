/*
 * Shows a group-buy deal's name, price and original price in a row. When the deal has discounts,
 * it swaps the original price for a strip of discount icons. The constructor reads the icon size
 * and margin once from resources and prepares cached image options. createView inflates this part
 * of the row, strikes through the original price and registers a GrouponPromoHolder. bindView
 * reads the GroupDeal and fills or rebuilds those views on every bind, recycled rows included.
 */
package com.baidu.baidulife.view.detail;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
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
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.groupon.GroupDeal;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 团购单促销信息展示模块
 *
 */
public class GrouponPromoModule implements ItemModule {
	/**
	 * Size and right margin of each discount icon, in pixels, read once and shared by every row
	 * this module binds.
	 */
	private int width;
	private int height;
	private int margin;
	private DisplayImageOptions options;
	
	/**
	 * Needs the App instance to be ready, since resources are read here.
	 */
	public GrouponPromoModule() {
		Resources res = App.getInstance().getResources();
		width = res.getDimensionPixelSize(R.dimen.groupon_detail_promo_image_width);
		height = res.getDimensionPixelSize(R.dimen.groupon_detail_promo_image_height);
		margin = res.getDimensionPixelSize(R.dimen.groupon_detail_promo_image_margin);
		// Icons are cached in memory and on disk, with no placeholder images set.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory()
		.cacheOnDisc()
		.build();
	}

	@Override
	public final InflatedView createView(LayoutInflater inflater, ViewHolder holder) {
		InflatedView inflated = new ViewBuilder()
		.setInflater(inflater)
		.setLayoutRes(R.layout.list_item_detail_my_groupon)		
		.setWidth(LayoutParams.MATCH_PARENT)
		.setHeight(LayoutParams.WRAP_CONTENT)
		.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT)
		.build();
		GrouponPromoHolder h = new GrouponPromoHolder();
		h.nameView = (TextView) inflated.view.findViewById(R.id.name_view);
		h.priceView = (TextView) inflated.view.findViewById(R.id.groupon_price);
		h.discountView = (TextView) inflated.view.findViewById(R.id.groupon_discount);
		// Adds the strike-through flag to the paint's existing flags, so the original-price text
		// is drawn crossed out while other paint flags are kept.
		h.discountView.getPaint().setFlags(h.discountView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		h.promoLayout = (LinearLayout) inflated.view.findViewById(R.id.groupon_promo_layout);
		holder.putHolder(GrouponPromoModule.class, h);
		return inflated;
	}

	@Override
	public final void bindView(Object owner, ViewHolder holder, Object item,
			ImageLoader loader) {
		// Items bound through this module must be GroupDeal instances, or the cast throws.
		GroupDeal groupon = (GroupDeal) item;
		Object v = holder.getHolder(GrouponPromoModule.class);
		if(null != v) {
			GrouponPromoHolder h = (GrouponPromoHolder) v;
			TextView nameView = h.nameView;
			String cnName = groupon.cn_name;
			String grouponTitle = groupon.groupon_title;			
			// Null parts become a single space, so the concatenation and span lengths below stay
			// valid.
			if (cnName == null) {
				cnName = " ";
			}
			if (grouponTitle == null){
				grouponTitle = " ";
			}
			// The styled span covers the name plus the separator: a name of "ABC" gives
			// "ABC|title", with the span over indices 0 to 4, that is "ABC|".
			SpannableString styledContent = new SpannableString(cnName+"|"+grouponTitle);
            styledContent.setSpan(new TextAppearanceSpan(App.getInstance(), R.style.my_groupon_list_item_website_name), 0,
            		cnName.length()+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			nameView.setText(styledContent);						
			// The price is left blank when its string is empty or getPrice() is negative.
			// Otherwise trailing zeros are trimmed from the raw string.
			if (TextUtils.isEmpty(groupon.groupon_price) || groupon.getPrice() < 0){
				h.priceView.setText("");
			} else {
				h.priceView.setText(DataUtils.trimTrailingZeros(groupon.groupon_price));
			}
			if(TextUtils.isEmpty(groupon.regular_price) || groupon.getRegularPrice() < 0){
				h.discountView.setText("");
			} else {
				// The trimmed original price is formatted into the original_price string resource.
				h.discountView.setText(App.getInstance().getString(R.string.original_price, DataUtils.trimTrailingZeros(groupon.regular_price)));
			}
			// With discounts, the original price is hidden and the icon strip is rebuilt from
			// scratch. Clearing it first keeps a recycled row from showing the previous deal's
			// icons.
			if (groupon.hasDiscount()) {				
				h.discountView.setVisibility(View.GONE);
				h.promoLayout.removeAllViews();
				h.promoLayout.setVisibility(View.VISIBLE);
				Activity ownerActivity;
				// Icon views need a Context. It comes from a support Fragment's activity or from
				// the owner Activity, and is null for any other owner.
				if (owner instanceof Fragment){
				   ownerActivity = ((Fragment)owner).getActivity();				
				}else if (owner instanceof Activity){
				   ownerActivity = (Activity)owner;
				}else{
				   ownerActivity = null;
				}
				for (Discount discount : groupon.discount) {
					// Discounts without an icon URL add nothing to the strip.
					if (!TextUtils.isEmpty(discount.getIcon())) {
						ImageView iView = new ImageView(ownerActivity);
						iView.setScaleType(ImageView.ScaleType.FIT_END);
						// Each icon gets the fixed size plus a right margin that spaces it from
						// the next one.
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
						params.rightMargin = margin;
						
						iView.setLayoutParams(params);
						loader.displayImage(discount.getIcon(), iView, options);
						h.promoLayout.addView(iView, params);
					}
				}
			} else { 
				// Without discounts, the original price shows again and the strip is hidden and
				// emptied.
				h.discountView.setVisibility(View.VISIBLE);
				h.promoLayout.setVisibility(View.GONE);
				h.promoLayout.removeAllViews();
			}
		}

	}

}
