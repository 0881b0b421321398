/*
 * Builds the request for home page data: a GET on the promo host joined with the home path, run at
 * Priority.RIVAL and parsed into HomeResponse.
 */
package com.baidu.baidulife.home;

import com.baidu.baidulife.common.AppConfig;
import com.baidu.baidulife.common.util.ImageUrlBuilder;
import com.baidu.baidulife.view.pulltorefresh.PageLoader;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

/**
 * 获取home页面需要的数据，使用/promov1/homepage/home接口
 */
final class HomeDataRequest extends PageLoader {

	HomeDataRequest(HomeFragment2 fragment) {
		super();

		this.homeFragment = fragment;
	}

	@Override
	public RequestSpec loadPage(int page, int pageSize) {
		String[] serverPaths = new String[] {
				AppConfig.getInstance().getPromoUrl(),
				"/promov1/homepage/home?" };
		String url = ImageUrlBuilder.join(serverPaths);
		return RequestBuilder.buildGet(url, Priority.RIVAL, HomeResponse.class);
	}

	final HomeFragment2 homeFragment;
}
