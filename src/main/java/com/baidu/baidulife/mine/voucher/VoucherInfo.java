/*
 * One voucher as the list reply delivers it, serializable. Amounts are in fen and times are in
 * seconds, since the item view multiplies them by 1000 for Date. The loader fills use_document and
 * groupon_service_call from the reply's shared fields.
 */
package com.baidu.baidulife.mine.voucher;

import com.baidu.baidulife.common.KeepAttr;

import java.io.Serializable;

/**
 * 代金券信息
 * 
 */
final class VoucherInfo implements KeepAttr, Serializable {

    private static final long serialVersionUID = 1546239294823547416L;

    // 代金券券号
    public String voucher_code;
    // 代金券状态，取值定义在VoucherStatus枚举中。
    public int voucher_status;
    // 代金券面值，单位：分
    public int voucher_denomination;
    // 代金券启用门槛，单位：分
    public int voucher_minipay;
    // 有效期
    public int start_time;
    public int expired_time;
    // 代金券描述信息
    public String voucher_desc;
    // 当前服务器时间
    public int server_time;
    /**
     * 代金券文档[如何使用说明]
     */
    public String[] use_document;
    /**
     * 代金券客服电话
     */
    public String groupon_service_call;

}
