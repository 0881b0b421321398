package com.baidu.baidulife.mine.lottery;

import com.baidu.baidulife.order.GrouponOrder;
import com.baidu.baidulife.view.detail.ListItemBinder;
import com.baidu.baidulife.view.detail.ModuleBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Binds lottery orders to rows of MyLotteryListFragment. Row images use the groupon image URL and
 * the owner's image loader, and LotteryItemViewFactory is added to the base modules.
 */
final class LotteryListAdapter extends ListItemBinder {

	LotteryListAdapter(final MyLotteryListFragment fragment) {
		super(fragment);
	}

	@Override
	protected ImageLoader getImageLoader() {
		MyLotteryListFragment fragment = (MyLotteryListFragment) getOwner();
		// Yields null when getOwner returns null.
		return fragment == null ? null : fragment.getImageLoader();
	}

	@Override
	protected String getImageUrl(Object item) {
		final GrouponOrder it = (GrouponOrder) item;
		return it.tuan_detail.groupon_image;
	}

	@Override
	protected ModuleBuilder createBuilder() {
		return super.createBuilder().
				addDetail(new LotteryItemViewFactory());
	}
}
