/*
 * Response model for the detail request; the order itself is in order_detail.
 */
package com.baidu.baidulife.order;

import com.baidu.baidulife.common.model.BaseResponse;

public class OrderDetailResponse extends BaseResponse
{

    public OrderDetailResponse()
    {
    }

    public OrderDetail order_detail;
}
