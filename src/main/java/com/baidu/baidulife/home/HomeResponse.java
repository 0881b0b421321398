/*
 * Parsed body of the home request: hot categories, banner and special-offer topics and the groupon
 * list, with errno inherited from BaseResponse.
 */
package com.baidu.baidulife.home;

import com.baidu.baidulife.common.model.BaseResponse;
import com.baidu.baidulife.common.model.Groupon;
import com.baidu.baidulife.specialtopic.SpecialTopic;

public class HomeResponse extends BaseResponse {

	public HomeFacet facet;
	public SpecialTopic[] banner;  // 首页banner
	public SpecialTopic[] activity;  // 特惠活动
	public Groupon[] tuanlist;
	
}
