/*
 * One page of followed POIs from the server, read by RemoteFollowLoader.
 */
package com.baidu.baidulife.mine.follow;

import com.baidu.baidulife.common.model.PagedResponse;
import com.baidu.baidulife.poi.ConcernPOI;

public class FollowResponse extends PagedResponse {
    public ConcernPOI[] pois;
}
