package com.baidu.baidulife.push;

import com.baidu.baidulife.common.KeepAttr;

import java.io.Serializable;

/**
 * Push消息内容class
 * 
 */
public final class PushMessage implements KeepAttr, Serializable {
    private static final long serialVersionUID = 2896348795513656946L;

    // 类型：0 优惠券
    public static final int TYPE_COUPON = 0;

    // 类型：1 推送 消息内容
    public static final int TYPE_GROUPON = 1;

    // 类型：2 专题
    public static final int TYPE_SUBJECT = 2;

    // 单个团购
    public static final int TYPE_GROUPON_DETIAL = 3;

    // 团购单的券列表页
    public static final int TYPE_VOUCHER_LIST = 4;

    // 普通专题
    public static final int TYPE_SUBJECT_COMM = 0;

    // Web专题
    public static final int TYPE_SUBJECT_WEB = 1;

    // 消息标题
    public String message = "";

    // 消息内容
    public String content = "";

    // 团购id
    public String grouponid;

    // 消息类型
    public int type;

    // 专题类型
    public int subject_type;

    // 专题ID
    public String activity_id;

    // 专题图片url
    public String pic_url;

    // 专题web页地址
    public String subject_url;

    // push消息ID
    public String push_msg_id;

    // 数据来源
    public String src;
}
