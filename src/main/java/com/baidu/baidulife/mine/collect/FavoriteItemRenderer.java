/*
 * Row format for the favorites page. On top of the base modules it adds a left-side delete item
 * and a remaining-days detail module.
 */
package com.baidu.baidulife.mine.collect;

import com.baidu.baidulife.view.detail.DeleteItemFactory;
import com.baidu.baidulife.view.detail.ModuleBuilder;
import com.baidu.baidulife.view.detail.RemainDaysModule;

/**
 * <p>收藏页条目格式
 */
final class FavoriteItemRenderer extends FavorItemRenderer {

	public FavoriteItemRenderer(FavoriteFragment owner) {
		super(owner);
	}

	@Override
	protected final ModuleBuilder createBuilder() {
		ModuleBuilder b = super.createBuilder();
		b.addLeft(new DeleteItemFactory());
		b.addDetail(new RemainDaysModule());
		return b;
	}

}
