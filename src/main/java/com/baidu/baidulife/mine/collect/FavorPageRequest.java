/*
 * Builds one page request for the logged-in favorites list. It is a GET to
 * /promov1/tuan/getfavlist with startindex and maxresults set in the URL, and the reply is parsed
 * as CollectResponse.
 */
package com.baidu.baidulife.mine.collect;

import com.baidu.baidulife.common.net.UrlBuilder;
import com.baidu.baidulife.view.pulltorefresh.PageLoader;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

import java.util.HashMap;
import java.util.Map;

final class FavorPageRequest extends PageLoader {
	final FavorPresenter presenter;

	FavorPageRequest(FavorPresenter presenter) {
		this.presenter = presenter;
	}


	@Override
	public final RequestSpec loadPage(int startIndex, int requestSize) {
		Map postParams = new HashMap();
		// Example: loadPage(20, 10) asks for up to 10 favorites starting at index 20.
		postParams.put("startindex", startIndex);
		postParams.put("maxresults", requestSize);
		String url = UrlBuilder.build("/promov1/tuan/getfavlist", postParams);
		RequestSpec result = RequestBuilder.buildGet(url, Priority.DISABLED, CollectResponse.class);
		return result;
	}
}
