/*
 * An abstract item module that builds and fills a groupon row. The row shows a brand line with
 * distance and count, the title, the price with its currency mark, a struck-through original
 * price, and a row of promotion icons. Subclasses supply getItem to adapt the bound object to a
 * GrouponItem. createView looks up the child views once and registers them under
 * GrouponItemFactory.class, and bindView decides each view's visibility and text per item. Icon
 * sizes and image options are read once in the constructor and shared by every bind.
 */
package com.baidu.baidulife.view.detail;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.model.Discount;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.common.util.UiUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class GrouponItemFactory implements ItemModule {
	/**
	 * When false, the distance label is always hidden.
	 */
	private final boolean showDistance;
	/**
	 * When true, the title gets one line fewer: 2 instead of 3 without a brand, or 1 single line
	 * instead of 2 with one.
	 */
	private final boolean compactDescription;
	/**
	 * Pixel size of each promotion icon, read from dimension resources.
	 */
	private int imageWidth;
	private int imageHeight;
	/**
	 * Right margin in pixels after each promotion icon.
	 */
	private int imageMargin;
	/**
	 * Promotion icons are cached in memory and on disk.
	 */
	private DisplayImageOptions imageOptions;
	
	/**
	 * Defaults to the non-compact title layout.
	 */
	public GrouponItemFactory(boolean showDistance) {
		this(showDistance, false);
	}
	
	public GrouponItemFactory(boolean showDistance, boolean compactDescription) {
		this.showDistance = showDistance;
		this.compactDescription = compactDescription;
		Resources resources = App.getInstance().getResources();
		imageWidth = resources.getDimensionPixelSize(R.dimen.groupon_detail_promo_image_width);
		imageHeight = resources.getDimensionPixelSize(R.dimen.groupon_detail_promo_image_height);
		imageMargin = resources.getDimensionPixelSize(R.dimen.groupon_detail_promo_image_margin);
		
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory().cacheOnDisc()
				.build();
	}
	
	/**
	 * Adapts bindView's item argument; it must not return null, because bindView dereferences the
	 * result directly.
	 */
	protected abstract GrouponItem getItem(Object item);

	@Override
	public final InflatedView createView(LayoutInflater inflater, ViewHolder holder) {
		// Root view inflation
		InflatedView inflation = new ViewBuilder()
				.setInflater(inflater)
				.setLayoutRes(R.layout.list_item_detail_groupon)
				.setWidth(LayoutParams.MATCH_PARENT)
				.setHeight(LayoutParams.WRAP_CONTENT)
				.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL)
				.build();

		GrouponViewHolder viewHolder = new GrouponViewHolder();
		
		// Child views inflation
		viewHolder.root = inflation.view.findViewById(R.id.groupon_name_container);
		viewHolder.name = (TextView) inflation.view.findViewById(R.id.groupon_name);
		viewHolder.number = (TextView) inflation.view.findViewById(R.id.groupon_number);
		viewHolder.distance = (TextView) inflation.view.findViewById(R.id.groupon_distance);
		viewHolder.description = (TextView) inflation.view.findViewById(R.id.groupon_description);
		viewHolder.price = (TextView) inflation.view.findViewById(R.id.groupon_price);
		viewHolder.priceRmb = (TextView) inflation.view.findViewById(R.id.groupon_price_rmb);
		viewHolder.discount = (TextView) inflation.view.findViewById(R.id.groupon_discount);
		// The strike-through flag is set once here, and bindView changes only the text and
		// visibility.
		viewHolder.discount.setPaintFlags(viewHolder.discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		viewHolder.promoLayout = (LinearLayout) inflation.view.findViewById(R.id.groupon_promo_layout);
		
		// Bind ViewHolder
		holder.putHolder(GrouponItemFactory.class, viewHolder);
		return inflation;
	}

	@Override
	public final void bindView(Object context, ViewHolder holder, Object item, ImageLoader imageLoader) {
		GrouponViewHolder viewHolder = (GrouponViewHolder) holder.getHolder(GrouponItemFactory.class);
		
		// Without a holder registered by createView, nothing is bound.
		if (viewHolder == null) {
			return;
	    }
		GrouponItem groupon = getItem(item);
		// Without a brand tag, the brand line is GONE and the title takes its space with 3 lines,
		// or 2 when compact. setLines fixes the height at that count.
		if (TextUtils.isEmpty(groupon.getBrandTag())) {
			viewHolder.root.setVisibility(View.GONE);
			int maxLines = 3;
			if (compactDescription) {
				maxLines = 2;
			}
			viewHolder.description.setSingleLine(false);
			viewHolder.description.setMaxLines(maxLines);
			viewHolder.description.setLines(maxLines);
		} else {
			// With a brand tag, the title gets 2 lines, or 1 single line when compact.
			viewHolder.root.setVisibility(View.VISIBLE);
			int maxLines = 1;
			if (compactDescription) {
				viewHolder.description.setSingleLine(true);
				maxLines = 1;
			} else {
				viewHolder.description.setSingleLine(false);
				maxLines = 2;
			}
			viewHolder.description.setMaxLines(maxLines);
			viewHolder.description.setLines(maxLines);
			
			viewHolder.name.setText(groupon.getBrandTag());
			// The distance shows only when enabled for this factory and present on the item.
			if (showDistance && !TextUtils.isEmpty(groupon.getDistance())) {
				viewHolder.distance.setVisibility(View.VISIBLE);
				viewHolder.distance.setText(groupon.getDistance());
			} else {
				viewHolder.distance.setVisibility(View.GONE);
			}
		}
		
		viewHolder.description.setText(groupon.getTitle());
		// A count of zero or less hides the count label.
		if (groupon.getGrouponNum() <= 0) {
			viewHolder.number.setVisibility(View.GONE);
		} else {
			viewHolder.number.setVisibility(View.VISIBLE);
			// The count is turned into a string before being passed to the format resource.
			viewHolder.number.setText(App.getInstance().getString(R.string.download_number, Integer.toString(groupon.getGrouponNum())));
		}

		// Missing price text or a negative price value clears the price and hides the currency
		// mark.
		if (TextUtils.isEmpty(groupon.getPrice()) || groupon.getPriceValue() < 0) {
			viewHolder.price.setText(null);
			viewHolder.priceRmb.setVisibility(View.GONE);
		} else {
			viewHolder.price.setText(UiUtils.formatPrice(groupon.getPrice()));
			viewHolder.priceRmb.setVisibility(View.VISIBLE);
		}
		
		// Missing text or a negative value clears the original price; otherwise trailing zeros are
		// trimmed before formatting.
		if (TextUtils.isEmpty(groupon.getRegularPrice()) || groupon.getRegularPriceValue() < 0) {
			viewHolder.discount.setText(null);
		} else {
			viewHolder.discount.setText(App.getInstance().getString(R.string.original_price, DataUtils.trimTrailingZeros(groupon.getRegularPrice())));
		}
		
		// With discounts, the original price is hidden and the icons take its place. Old icons are
		// removed first, because the holder and its layout carry over from earlier binds.
		if (groupon.hasDiscount()) {
            viewHolder.discount.setVisibility(View.GONE);
            viewHolder.promoLayout.removeAllViews();
		    viewHolder.promoLayout.setVisibility(View.VISIBLE);
		    
		    Activity activity = null;
		    // A support Fragment yields its activity and an Activity is used as is; any other
		    // context leaves activity null.
		    if (context instanceof Fragment) {
		    	activity = ((Fragment)context).getActivity();
		    } else if (context instanceof Activity) {
		    	activity = (Activity) context;
		    } 
		    
		    for (Discount discount : groupon.getDiscounts()) {
		    	// Discounts without an icon URL add no view.
		    	if (TextUtils.isEmpty(discount.getIcon())) {
		    		continue;
		    	}
		    	ImageView iconView = new ImageView(activity);
		    	iconView.setScaleType(ScaleType.FIT_END);
		    	// Each icon gets a fixed width, height and right margin from the constructor's
		    	// dimensions.
		    	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
		    	layoutParams.rightMargin = imageMargin;
              
                iconView.setLayoutParams(layoutParams);
                // ImageLoader fetches the image asynchronously and caches it per imageOptions; the
                // view is added right away and fills in later.
                imageLoader.displayImage(discount.getIcon(), iconView, imageOptions);		    	
                viewHolder.promoLayout.addView(iconView, layoutParams);
		    }
        } else {
            // Without discounts, the original price shows again, and the icon row is hidden and
            // emptied.
            viewHolder.discount.setVisibility(View.VISIBLE);
            viewHolder.promoLayout.setVisibility(View.GONE);
            viewHolder.promoLayout.removeAllViews();
        }
	}
}
