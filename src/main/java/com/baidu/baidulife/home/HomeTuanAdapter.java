/*
 * Binds Groupon items to home list rows. It adds the home detail factory, a reservation icon and a
 * start-time extra icon to the base module builder. The image URL is taken from groupon_image, and
 * the image loader from the owning NearbyFragment.
 */
package com.baidu.baidulife.home;

import com.baidu.baidulife.common.model.Groupon;
import com.baidu.baidulife.view.detail.ListItemBinder;
import com.baidu.baidulife.view.detail.ModuleBuilder;
import com.baidu.baidulife.view.detail.ReservationModule;
import com.baidu.baidulife.view.detail.StartTimeItemFactory;
import com.nostra13.universalimageloader.core.ImageLoader;

final class HomeTuanAdapter extends ListItemBinder {
	public HomeTuanAdapter(NearbyFragment fragment) {
		super(fragment);
	}

	@Override
	protected ModuleBuilder createBuilder() {
		ModuleBuilder builder = super.createBuilder();
		builder.addDetail(new HomeTuanItemFactory(this));
		builder.addIcon(new ReservationModule());
		builder.addExtraIcon(new StartTimeItemFactory());
		return builder;
	}

	@Override
	protected String getImageUrl(Object data) {
		Groupon groupon = (Groupon) data;
		return groupon.groupon_image;
	}

	@Override
	protected ImageLoader getImageLoader() {
		NearbyFragment fragment = (NearbyFragment) getOwner();
		// Returns null when there is no owner, so no loader is available.
		return fragment == null ? null : fragment.getImageLoader();
	}
}
