/*
 * Concrete favorites page. It supplies the page name and item name from string resources, a
 * FavorPresenter and a FavoriteItemRenderer. The item name appears in the delete toasts, and the
 * page name is used as refer and as the log tag.
 */
package com.baidu.baidulife.mine.collect;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.mine.ListPresenter;

/**
 * 收藏列表页
 */
public final class FavoriteFragment extends BaseFavorFragment {

	@Override
	protected final String getPageName() {
		return App.getInstance().getString(R.string.mine_page_favor);
	}

	@Override
	protected final String getItemName() {
		return App.getInstance().getString(R.string.data_type_favor);
	}

	@Override
	public final void onDetach() {

		super.onDetach();

	}

	@Override
	protected final ListPresenter createPresenter() {
		return new FavorPresenter(this);
	}

	@Override
	protected final FavorItemRenderer createRenderer() {
		return new FavoriteItemRenderer(this);
	}
}
