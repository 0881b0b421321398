/*
 * Carries one subject detail page: the header picture, the items, and hasMore, where a value of 1
 * makes the parser ask for another page.
 */
package com.baidu.baidulife.specialtopic;

import com.baidu.baidulife.common.model.BaseResponse;
import com.baidu.baidulife.common.model.ImageInfo;

/**
* 特卖精选单个处理返回信息
*/
public class SpecialTopicResponse extends BaseResponse {
    public ImageInfo subject_pic;
    public GrouponChoice[] subject_promo;
    public int hasMore;
    public boolean isRefresh;
}
