/*
 * Catalog selection state for the nearby page. It holds a back-reference to the fragment and a
 * position field that starts at -1.
 */
package com.baidu.baidulife.home;

import com.baidu.baidulife.catalog.CatalogState;

/**
 * 维护首页的按钮选择状态的类
 */
final class HomeListState extends CatalogState {
	int position = -1;
	final NearbyFragment fragment;

	HomeListState(NearbyFragment fragment) {
		super();
		this.fragment = fragment;
	}

}
