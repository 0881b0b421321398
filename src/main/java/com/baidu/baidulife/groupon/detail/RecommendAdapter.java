/*
 * Binds recommended groupons on the detail screen through ListItemBinder. It adds a
 * RecommendInfoProvider detail module and the percentage icon module to the base set. Images come
 * from the fragment's loader at sizes taken from dimension resources. The last row loses its
 * corner and divider.
 */
package com.baidu.baidulife.groupon.detail;

import android.view.View;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.groupon.GrouponDetailFragment2;
import com.baidu.baidulife.groupon.GrouponItem;
import com.baidu.baidulife.view.detail.ListItemBinder;
import com.baidu.baidulife.view.detail.ModuleBuilder;
import com.baidu.baidulife.view.detail.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

final class RecommendAdapter extends ListItemBinder {
	final RecommendController owner;

	public RecommendAdapter(RecommendController owner, GrouponDetailFragment2 fragment2) {
		super(fragment2, owner.imageOptions);
		this.owner = owner;
	}

	@Override
	protected final ImageLoader getImageLoader() {
		// When getOwner yields null, no image loader is returned.
		GrouponDetailFragment2 owner = (GrouponDetailFragment2) this.getOwner();
		return owner == null ? null : owner.getImageLoader();
	}

	@Override
	protected final int getImageWidth() {
		// The dimension is cast to int, so any fractional pixel is dropped.
		return (int) App.getInstance().getResources().getDimension(R.dimen.groupon_detail_recommend_icon_width);
	}

	@Override
	protected final int getImageHeight() {
		return (int) App.getInstance().getResources().getDimension(R.dimen.groupon_detail_recommend_icon_height);
	}

	@Override
	protected final String getImageUrl(Object data) {
		return ((GrouponItem) data).groupon_image;
	}

	@Override
	protected final void onBindExtra(ViewHolder holder, Object data, int position, int itemCount) {
		// The base binding runs first, and then corner and divider visibility are overridden.
		// Example: with 3 items, position 2 hides both, while positions 0 and 1 show them.
		super.onBindExtra(holder, (GrouponItem) data, position, itemCount);
		if (position == itemCount - 1) {
			this.setCornerVisibility(holder, View.GONE);
			this.setDividerVisibility(holder, View.GONE);
		} else {
			this.setCornerVisibility(holder, View.VISIBLE);
			this.setDividerVisibility(holder, View.VISIBLE);
		}
	}

	@Override
	protected final ModuleBuilder createBuilder() {
		// Starts from the base modules, so only these two are added.
		ModuleBuilder builder = super.createBuilder();
		builder.addDetail(new RecommendInfoProvider(this));
		builder.addIcon(new PercentViewFactory(this.owner, (byte) 0));
		return builder;
	}
}
