/*
 * Binds one Groupon row through the shared ListItemBinder machinery. It gets the image loader from
 * the owning HomeFragment2 and the row's image URL from groupon_image, and registers the detail,
 * reservation, new-badge, slogan and start-time modules.
 */
package com.baidu.baidulife.home;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.baidulife.common.model.Groupon;
import com.baidu.baidulife.view.detail.ListItemBinder;
import com.baidu.baidulife.view.detail.ModuleBuilder;
import com.baidu.baidulife.view.detail.NewBadgeModule;
import com.baidu.baidulife.view.detail.ReservationModule;
import com.baidu.baidulife.view.detail.SloganItemFactory;
import com.baidu.baidulife.view.detail.StartTimeItemFactory;

final class GrouponItemAdapter extends ListItemBinder {
	public GrouponItemAdapter(HomeFragment2 owner) {
		super(owner);
	}

	@Override
	protected final ImageLoader getImageLoader() {
		HomeFragment2 owner = (HomeFragment2) getOwner();
		// When the owner is gone this returns null instead of dereferencing a missing fragment.
		return owner == null ? null : owner.getImageLoader();
	}

	@Override
	protected final String getImageUrl(Object grouponItem) {
		Groupon groupon = (Groupon) grouponItem;
		return groupon.groupon_image;
	}

	@Override
	protected final ModuleBuilder createBuilder() {
		// Starts from the base class's builder and adds to it, so whatever the base class set up
		// is kept.
		final ModuleBuilder ret = super.createBuilder();
		ret.addDetail(new GrouponItemConverter(this));
		ret.addIcon(new ReservationModule());
		ret.addTop(new NewBadgeModule());
		ret.addBottom(new SloganItemFactory());
		ret.addExtraIcon(new StartTimeItemFactory());

		return ret;
	}
}
