/*
 * Binds a Groupon to a list row. It gives the base binder the item's image URL and the owner
 * fragment's image loader. It also extends the base module builder with a detail module, a
 * reservation icon, a new badge and a start-time module.
 */
package com.baidu.baidulife.search;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.baidulife.common.model.Groupon;
import com.baidu.baidulife.view.detail.ListItemBinder;
import com.baidu.baidulife.view.detail.ModuleBuilder;
import com.baidu.baidulife.view.detail.NewBadgeModule;
import com.baidu.baidulife.view.detail.ReservationModule;
import com.baidu.baidulife.view.detail.StartTimeItemFactory;

final class GrouponImageViewFactory extends ListItemBinder {
	public GrouponImageViewFactory(final GrouponSearchFragment fragment) {
		super(fragment);
	}

	@Override
	protected final ImageLoader getImageLoader() {
		final GrouponSearchFragment fragment = (GrouponSearchFragment)getOwner();
		// Yields null when getOwner yields no fragment, otherwise that fragment's loader.
		return null == fragment ? null : fragment.getImageLoader();
	}
	
	@Override
	protected final String getImageUrl(final Object item){
		return ((Groupon)item).groupon_image;
	}
	
	@Override
	protected final ModuleBuilder createBuilder() {
		// The four modules are added on top of whatever the base builder already sets up.
		final ModuleBuilder builder = super.createBuilder();
		builder.addDetail(new GrouponItemHolderFactory(this));
		builder.addIcon(new ReservationModule());
		builder.addTop(new NewBadgeModule());
		builder.addExtraIcon(new StartTimeItemFactory());
		return builder;
	}
}//end GrouponImageViewFactory
