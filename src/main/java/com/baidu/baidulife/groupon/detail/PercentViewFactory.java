/*
 * Adds the recommendation percentage label to a recommended groupon row. createView inflates the
 * label with the same margin on every side. It then registers a PercentViewHolder in the shared
 * ViewHolder, using this class as the key. bindView looks the holder up by that same key and then
 * fills or hides the label for each item.
 */
package com.baidu.baidulife.groupon.detail;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.groupon.GrouponItem;
import com.baidu.baidulife.view.detail.InflatedView;
import com.baidu.baidulife.view.detail.ItemModule;
import com.baidu.baidulife.view.detail.ViewBuilder;
import com.baidu.baidulife.view.detail.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

class PercentViewFactory implements ItemModule {
	final RecommendController owner;

	private PercentViewFactory(RecommendController owner) {
		this.owner = owner;
	}

	PercentViewFactory(RecommendController owner, byte zero) {
		this(owner);
	}

	@Override
	public final InflatedView createView(LayoutInflater inflater,
			ViewHolder holder) {
		// One pixel margin from the icon_margin dimension is used for all four sides.
		final int margin = App.getInstance().getResources()
				.getDimensionPixelSize(R.dimen.icon_margin);
		InflatedView view = new ViewBuilder()
				.setInflater(inflater)
				.setLayoutRes(R.layout.list_item_detail_recommend_percent)
				.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
				.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
				.setGravity(Gravity.TOP).setMarginLeft(margin)
				.setMarginRight(margin).setMarginTop(margin)
				.setMarginBottom(margin).build();
		PercentViewHolder myHolder = new PercentViewHolder(this.owner,
				(byte) 0);
		myHolder.percentView = (TextView) view.view
				.findViewById(R.id.txtGrouponRecommendPercent);
		// The class key ties this registration to the lookup in bindView.
		holder.putHolder(PercentViewFactory.class, myHolder);
		return view;
	}

	@Override
	public final void bindView(Object position, ViewHolder holder,
			Object data, ImageLoader loader) {
		GrouponItem item = (GrouponItem) data;
		Object _holder = holder.getHolder(PercentViewFactory.class);
		// Rows whose ViewHolder has no entry under this key are left untouched.
		if (_holder != null) {
			PercentViewHolder myHolder = (PercentViewHolder) _holder;
			// A percentage of 0.01 or less hides the label. Example: 0.005 hides it; 12.5 is
			// turned into text by String.valueOf, passed through DataUtils.trimTrailingZeros and
			// formatted into the resource string.
			if (item.groupon_percentage > 0.01) {
				String resultString = String.format(
						App.getInstance().getResources()
								.getString(R.string.groupon_detail_recomm_percentage),
						DataUtils.trimTrailingZeros(String.valueOf(item.groupon_percentage)));
				myHolder.percentView.setText(resultString);
				myHolder.percentView.setVisibility(View.VISIBLE);
			} else {
				myHolder.percentView.setVisibility(View.GONE);
			}
		}
	}
}
