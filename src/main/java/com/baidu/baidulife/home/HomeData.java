/*
 * Paged response holding an area category facet, a list of groupons and an array of special
 * topics.
 */
package com.baidu.baidulife.home;

import com.baidu.baidulife.catalog.AreaCategory;
import com.baidu.baidulife.common.model.Groupon;
import com.baidu.baidulife.common.model.PagedResponse;
import com.baidu.baidulife.specialtopic.SpecialTopic;

public class HomeData extends PagedResponse {
	public AreaCategory facet = null;
	// 团购详细信息列表
	public Groupon[] tuanlist;

	public SpecialTopic[] subject;
}
