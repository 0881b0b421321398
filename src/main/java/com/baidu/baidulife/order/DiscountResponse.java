/*
 * Response whose data field carries the voucher amount and the group-buy reduction amount.
 */
package com.baidu.baidulife.order;

import com.baidu.baidulife.common.model.BaseResponse;

/**
 * [DiscountResponse]数据
 */
public class DiscountResponse extends BaseResponse {
    public DiscountInfo data;
}
