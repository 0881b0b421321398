/*
 * Pay create response carrying the new order id, the redirect URL and a buy_tip flag whose two
 * values are named by BUY_TIP_HIDE and BUY_TIP_SHOW.
 */
package com.baidu.baidulife.order;

import com.baidu.baidulife.common.model.BaseResponse;

public class PayResponse extends BaseResponse {
    // 产生的订单号
    public String order_id;
    // 支付跳转的URL。
    public String payurl;
    public String service;
    // 是否展示购买提示. 0 不弹，1 弹
    public int buy_tip;

    public static final int BUY_TIP_HIDE = 0;
    public static final int BUY_TIP_SHOW = 1;
}
