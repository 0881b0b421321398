/*
 * Top-level offline lottery response. Its data field carries the offline flag and may be null.
 */
package com.baidu.baidulife.splash;

import com.baidu.baidulife.common.model.BaseResponse;

public class OfflineLotteryResponse extends BaseResponse
{

    public OfflineLotteryResponse()
    {
    }

    public OfflineLotteryData data;
}
