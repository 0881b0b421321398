/*
 * Base for delete requests. It builds a POST form request from the given params, sent to the URL
 * made by UrlBuilder. It also keeps the items the request covers, so callbacks can set each item's
 * result state.
 */
package com.baidu.baidulife.mine;

import com.baidu.baidulife.common.net.UrlBuilder;
import com.baidu.tuanlib.service.request.FormBody;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

import java.util.List;
import java.util.Map;

public abstract class GrouponRequest extends RequestBuilder {
	public final List items;

	public GrouponRequest(String url, Class responseClass,  List items, Map params) {
		super(UrlBuilder.build(url, null), "POST",
				new FormBody(params), Priority.DISABLED, responseClass);
		this.items = items;
	}
}
