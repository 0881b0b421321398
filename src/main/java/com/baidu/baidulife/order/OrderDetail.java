package com.baidu.baidulife.order;

import com.baidu.baidulife.common.KeepAttr;

/**
 * Order detail fields named after the server's JSON keys. create_time and groupon_end are in
 * seconds and are multiplied by 1000 before being shown as dates.
 */
public final class OrderDetail implements KeepAttr {
    // 订单ID
    public String order_id;
    // 订单状态
    public int status;
    public int win_number;
    // 总价
    public String amount;
    // 创建时间 精确到秒
    public long create_time;
    // 订单总价
    public String total_amount;
    // 实际付款
    public String paid_amount;
    // 订单所属商家
    public String provider;
    // 团单原价
    public String regular_price;
    // 团单现价
    public String groupon_price;
    // 单数
    public int count;
    // 手机号
    public String phone;
    // 团单标题
    public String title;
    // 团单图片url
    public String groupon_image;
    // 团单ID
    public String groupon_id;
    // 团单过期时间
    public long groupon_end;
    // 团单任意退
    public long groupon_refund_anytime;
    // 团单过期退
    public long groupon_refund_expire;
    // 团单使用信息
    public String groupon_tips;
    // 团单使用方式
    public String groupon_ticket;
    // 券
    public VoucherInfo[] coupon;
    // 代金券
    public String daijinquan;
    // 满减
    public String manjian;
    // 退款链接
    public String refund_url;
    // 退款原因
    public String refund_reason;
    // 团单客服电话
    public String tel;
    // ugc相关信息
    public UgcInfo ugc_info;
}
