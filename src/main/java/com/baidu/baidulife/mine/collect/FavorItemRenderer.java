/*
 * Shared row binder for favorites. Images come from the owning fragment's image loader using the
 * deal's groupon_image, and a group-buy promo module is added after the default modules.
 */
package com.baidu.baidulife.mine.collect;

import com.baidu.baidulife.groupon.GroupDeal;
import com.baidu.baidulife.view.detail.GrouponPromoModule;
import com.baidu.baidulife.view.detail.ListItemBinder;
import com.baidu.baidulife.view.detail.ModuleBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class FavorItemRenderer extends ListItemBinder {

	public FavorItemRenderer(BaseFavorFragment owner) {
		super(owner);
	}

	@Override
	protected final ImageLoader getImageLoader() {
		BaseFavorFragment fagment = (BaseFavorFragment) getOwner();
		// When getOwner returns null, no image loader is supplied.
		return fagment != null ? fagment.getImageLoader() : null;
	}

	@Override
	protected final String getImageUrl(Object item) {

		return ((GroupDeal) item).groupon_image;
		
	}

	/** 
	 * <p>在默认模块之外追加团购优惠模块，子类可覆盖以追加更多模块
	 */
	@Override
	protected ModuleBuilder createBuilder() {
		ModuleBuilder b = super.createBuilder();
		b.addDetail(new GrouponPromoModule());
		return b;
	}

}
