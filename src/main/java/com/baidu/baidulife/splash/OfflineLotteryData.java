/*
 * Response body whose offline number is read as a flag, where non-zero means on.
 */
package com.baidu.baidulife.splash;

import com.baidu.baidulife.common.model.BaseResponse;

public final class OfflineLotteryData extends BaseResponse
{

    public OfflineLotteryData()
    {
    }

    public long offline;
}
