package com.baidu.baidulife.order;

import com.baidu.baidulife.common.KeepAttr;

/**
 * [Discount]数据
 */
public final class DiscountInfo implements KeepAttr {
    /**
     * 代金券金额
     */
    public int voucherAmount;
    /**
     * 团购优惠
     */
    public int reductionAmount;
}
