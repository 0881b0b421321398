/*
 * Row binder for the follow list: on top of the base builder it adds a FollowItemFactory for the
 * row details and a DeleteItemFactory on the left, and it supplies null for both the image URL and
 * the image loader.
 */
package com.baidu.baidulife.mine.follow;

import com.baidu.baidulife.view.detail.DeleteItemFactory;
import com.baidu.baidulife.view.detail.ListItemBinder;
import com.baidu.baidulife.view.detail.ModuleBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

final class FollowAdapter extends ListItemBinder {

	public FollowAdapter(BaseFollowFragment owner) {
		super(owner);
	}

	@Override
	protected String getImageUrl(Object datum) {
		return null;
	}

	@Override
	protected ImageLoader getImageLoader() {
		return null;
	}

	@Override
	protected ModuleBuilder createBuilder() {
		// Starts from the base builder so its default modules are kept, then adds the two
		// factories.
		ModuleBuilder builder = super.createBuilder();
		builder.addDetail(new FollowItemFactory());
		builder.addLeft(new DeleteItemFactory());
		return builder;
	}
}
